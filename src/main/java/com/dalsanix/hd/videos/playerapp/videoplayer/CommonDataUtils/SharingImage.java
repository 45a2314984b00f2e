/*
 * Prepares a video copy from the app's external-storage cache and sends it to other apps through
 * ACTION_SEND intents that carry a FileProvider content URI. Callers first get a File from
 * inilizeOnShare, then pass it to one of the share methods. Those methods either open a general
 * chooser or target one app by package. The source field is shared state that inilizeOnShare sets
 * only when the cached file exists. Every share method swallows its exceptions, so a null file, a
 * path outside the provider's configured roots or a failed launch simply does nothing.
 */
package com.dalsanix.hd.videos.playerapp.videoplayer.CommonDataUtils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import com.dalsanix.hd.videos.playerapp.videoplayer.model.ModelVideoList;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class SharingImage {

    Context context;
    File source;

    public SharingImage(Context context) {
        this.context = context;
    }

    String filenametext;

    /**
     * Returns the shareable copy, or null when no cached file exists for this item or it could not
     * be copied.
     */
    public File inilizeOnShare(ModelVideoList items) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        File sdCardPicturesDirectoryWP;
        items.getVideourl();
        // The name is the video URL up to its last dot, with spaces turned into %20: "my clip.mp4"
        // gives "my%20clip". A URL with no dot makes lastIndexOf return -1, and substring then
        // throws StringIndexOutOfBoundsException, which is not caught here.
        String fileName = items.getVideourl().substring(0, items.getVideourl().lastIndexOf('.')).replace(" ","%20");

        // The existence check is delegated to ImageStorage. On true, the cached file is copied
        // beside itself with .mp4 appended, so "image_catch/my%20clip" becomes
        // "image_catch/my%20clip.mp4", overwriting any earlier copy.
        if (ImageStorage.checkifImageExists(fileName)) {
            source = new File(Environment.getExternalStorageDirectory(), "Status/VidStatus/image_catch/" + fileName);
            sdCardPicturesDirectoryWP = new File(Environment.getExternalStorageDirectory(), "Status/VidStatus/image_catch/" + fileName+".mp4");
            try {
                fileCopy(source, sdCardPicturesDirectoryWP);
            } catch (IOException e) {
                e.printStackTrace();
                sdCardPicturesDirectoryWP = null;
            }

        }else{
            sdCardPicturesDirectoryWP = null;
        }
        // When no cached file was found, source still holds the path from an earlier call, or null
        // on the first call.
        Log.d("SOURCE", source + "");
        Log.d("despath", sdCardPicturesDirectoryWP + "");
        return sdCardPicturesDirectoryWP;
    }

    public void generalShare(File sdCardPicturesDirectoryWP) {
        try {
            // getUriForFile throws IllegalArgumentException when the file lies outside the roots
            // configured for this authority, and the catch below hides it.
            Uri uri = FileProvider.getUriForFile(context,"com.dalsanix.hd.videos.playerapp.videoplayer.provider",
                    new File(sdCardPicturesDirectoryWP.toString()));

            Intent share = new Intent(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.setType("video/mp4");
            // FLAG_ACTIVITY_NEW_TASK lets this start even when context is not an Activity.
            share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(share);
        }catch (Exception e){}
    }

    public void whatsappShare(File sdCardPicturesDirectoryWP) {
        try {
            // whatsapp
            Uri uri = FileProvider.getUriForFile(context,"com.dalsanix.hd.videos.playerapp.videoplayer.provider",
                    new File(sdCardPicturesDirectoryWP.toString()));
            Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
            // setPackage limits resolution to that one app, so a missing app raises
            // ActivityNotFoundException, which becomes a toast below. Every other failure is
            // swallowed by the outer catch.
            whatsappIntent.setPackage("com.whatsapp");
            whatsappIntent.setType("video/mp4");
            // These targeted intents lack FLAG_ACTIVITY_NEW_TASK, so context should be an
            // Activity. Starting them from another context normally throws, and the outer catch
            // hides it.
            whatsappIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            whatsappIntent.putExtra(Intent.EXTRA_STREAM, uri);
            try {
                context.startActivity(whatsappIntent);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(context, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
    }

    public void hikeShare(File sdCardPicturesDirectoryWP) {
        try {
            //hike
            Uri uri = FileProvider.getUriForFile(context,"com.dalsanix.hd.videos.playerapp.videoplayer.provider",
                    new File(sdCardPicturesDirectoryWP.toString()));
            Intent hikeIntent = new Intent(Intent.ACTION_SEND);
            hikeIntent.setType("video/mp4");
            // Same pattern as whatsappShare, aimed at the com.bsb.hike package.
            hikeIntent.setPackage("com.bsb.hike");
            hikeIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            hikeIntent.putExtra(Intent.EXTRA_STREAM, uri);
            try {
                context.startActivity(hikeIntent);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(context, "Hike Messanger have not been installed.", Toast
                        .LENGTH_SHORT).show();
            }
        }catch (Exception e){}
    }

    public void instagramShare(File sdCardPicturesDirectoryWP) {
        try {
            Uri uri = FileProvider.getUriForFile(context,"com.dalsanix.hd.videos.playerapp.videoplayer.provider",
                    new File(sdCardPicturesDirectoryWP.toString()));
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("video/mp4");
            share.setPackage("com.instagram.android");
            share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.putExtra(Intent.EXTRA_STREAM, uri);
            try {
                context.startActivity(share);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(context, "Instagram have not been installed.", Toast
                        .LENGTH_SHORT).show();
            }
        }catch (Exception e){}

    }

    public void fbmessagnerShare(File sdCardPicturesDirectoryWP) {
        try {
            Uri uri = FileProvider.getUriForFile(context,"com.dalsanix.hd.videos.playerapp.videoplayer.provider",
                    new File(sdCardPicturesDirectoryWP.toString()));
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.setType("video/mp4");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Same single-app pattern. Here the flags are set after the stream extra, which makes
            // no difference because setFlags and putExtra are independent.
            share.setPackage("com.facebook.orca");
            try {
                context.startActivity(share);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(context, "Please Install Facebook Messenger", Toast.LENGTH_SHORT)
                        .show();
            }
        }catch (Exception e){}
    }

    public void facebookShare(File sdCardPicturesDirectoryWP) {
        try {
            Uri uri = FileProvider.getUriForFile(context,"com.dalsanix.hd.videos.playerapp.videoplayer.provider",
                    new File(sdCardPicturesDirectoryWP.toString()));
            List<Intent> targetShareIntents = new ArrayList<Intent>();
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("video/mp4");
            List<ResolveInfo> resInfos = context.getPackageManager().queryIntentActivities(shareIntent, 0);
            if (!resInfos.isEmpty()) {
                for (ResolveInfo resInfo : resInfos) {
                    Intent targetedShareIntent = new Intent(Intent.ACTION_SEND);
                    targetedShareIntent.setType("video/*");
                    String packageName = resInfo.activityInfo.packageName.toLowerCase();
                    String name = resInfo.activityInfo.name.toLowerCase();

                    if (packageName.contains("com.facebook.katana") || name.contains("com.facebook.katana")) {
                        targetedShareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        targetedShareIntent.setPackage(resInfo.activityInfo.packageName);
                        targetShareIntents.add(targetedShareIntent);
                    }
                }
                // The first match becomes the chooser's main intent and the rest go in
                // EXTRA_INITIAL_INTENTS: with two matches, one is the target and one is an extra
                // entry. With no match, remove(0) throws IndexOutOfBoundsException and the outer
                // catch leaves nothing shown.
                Intent chooserIntent = Intent.createChooser(targetShareIntents.remove(0), "Share Image");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetShareIntents.toArray(new Parcelable[]{}));
                context.startActivity(chooserIntent);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1 at end of file. Any error reaches the
     * caller as an IOException.
     */
    public void fileCopy(File in, File out) throws IOException {
        try {
            InputStream inStream = new FileInputStream(in);
            // FileOutputStream truncates an existing out file before the copy.
            OutputStream outStream = new FileOutputStream(out);
            byte[] buffer = new byte[1024];
            int length;

            while ((length = inStream.read(buffer)) > 0) {

                outStream.write(buffer, 0, length);

            }
            inStream.close();
            outStream.close();
        } catch (Exception e) {
            throw new IOException(e);
        }

    }
}
