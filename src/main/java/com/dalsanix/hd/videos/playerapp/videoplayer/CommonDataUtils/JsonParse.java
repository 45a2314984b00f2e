package com.dalsanix.hd.videos.playerapp.videoplayer.CommonDataUtils;

import android.content.Context;

import com.dalsanix.hd.videos.playerapp.videoplayer.model.ModelVideoList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns one server reply into its rows.
 */
public class JsonParse {

    private Context context;

    public JsonParse(Context context) {
        this.context = context;
    }

    /**
     * Returns the items of the reply's "data" array in reply order; a reply without it gives an
     * empty list. A key that is absent leaves its field an empty string. page and limit are the
     * reply's own paging values.
     */
    public ArrayList<ModelVideoList> parseStatus(JSONObject response, int page, int limit) {
        ArrayList<ModelVideoList> statusList = new ArrayList<>();
        JSONArray jsonArray = response.optJSONArray("data");
        for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
            JSONObject object = jsonArray.optJSONObject(i);
            ModelVideoList modelVideoList = new ModelVideoList();
            modelVideoList.setId(object.optString("id"));
            modelVideoList.setName(object.optString("name"));
            modelVideoList.setImgurl(object.optString("imgurl"));
            modelVideoList.setVideourl(object.optString("videourl"));
            modelVideoList.setTag(object.optString("tag"));
            modelVideoList.setDownloads(object.optString("downloads"));
            modelVideoList.setView(object.optString("view"));
            modelVideoList.setShare(object.optString("share"));
            modelVideoList.setStatus(object.optString("status"));
            modelVideoList.setDatetime(object.optString("datetime"));
            modelVideoList.setLike(object.optString("like"));
            modelVideoList.setDislike(object.optString("dislike"));
            statusList.add(modelVideoList);
        }
        return statusList;
    }
}
