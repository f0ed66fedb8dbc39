/*
 * Serves as a base activity whose subclasses call the check-and-open methods to move to the next
 * screen. Each such method first copies its arguments into fields, then blocks on a
 * ForegroundCheckTask. It opens the screen only when the app is in front, or when the check
 * throws. The open methods build intents from those fields. The player and saved-video opens show
 * a dialog and post the start through openHandler one second later, keeping the runnable in
 * pendingOpen so onStop can drop it and onRestart can post it again.
 */
package magical.takatak.videostatus.FolderUtils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import magical.takatak.videostatus.AddCustomDialog;
import magical.takatak.videostatus.ContentModel.FilterEffects;
import magical.takatak.videostatus.FileImportant.CollectionCreation;
import magical.takatak.videostatus.FileImportant.PractVideoSave;
import magical.takatak.videostatus.FileImportant.SelectImages;
import magical.takatak.videostatus.FileImportant.StartVideoPract;
import magical.takatak.videostatus.FileImportant.VideoCreatePract;

import org.parceler.Parcels;

public class MainFileScreen extends AppCompatActivity {
    /**
     * Created on the thread that builds the activity, which is the main thread, so the posted
     * opens run on the UI thread.
     */
    Handler openHandler = new Handler();
    /** The delayed open that is still to run; onStop holds it back and onRestart posts it again. */
    Runnable pendingOpen;
    /**
     * Replaced on each delayed open; a posted runnable dismisses whichever dialog this field holds
     * when the runnable runs.
     */
    AddCustomDialog progressDialog;
    private ArrayList<String> imageArray = new ArrayList<>();
    FilterEffects selectedFilterEffects;
    String savedVideoPath;
    /**
     * Set by checkAndOpenImageSelection and cleared on the single-image path of
     * openImageSelection.
     */
    public boolean isOpeningNextActivity = false;
    public boolean checkPlayExoPlayer = true;
    public boolean checkSelectingOneImage = false;
    /**
     * Records which check-and-open call ran last; the methods here set only VIDEO_PLAYER,
     * CREATE_VIDEO, SAVED_VIDEO and SELECT_IMAGE.
     */
    NextOpenActivityType openActivityType = NextOpenActivityType.NONE;

    public enum NextOpenActivityType {
        CREATE_VIDEO,
        VIDEO_PLAYER,
        SAVED_VIDEO,
        MUSIC_LIST,
        NONE,SELECT_IMAGE,SELECT_SINGLE_IMAGE
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The delayed opens below post to openHandler, so none runs while the screen is away.
        openHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (pendingOpen != null) {
            // The full one-second delay starts again rather than resuming where it stopped.
            openHandler.postDelayed(pendingOpen, 1000);
        }
    }

    /**
     * The effect and path are stored before the check because openPlayer reads them from
     * fields. In the background nothing opens; if the check throws, the player opens anyway.
     */
    public void checkAndOpenPlayer(FilterEffects effect,String savedFilePath) {
        this.openActivityType=NextOpenActivityType.VIDEO_PLAYER;
        this.selectedFilterEffects =effect;
        this.savedVideoPath=savedFilePath;
        try {
            // get() blocks this thread until doInBackground finishes. True means the app's own
            // process is in the foreground; false leaves the screen unopened.
            if (new ForegroundCheckTask().execute(this).get())
                openPlayer();

        } catch (Exception e) {
            openPlayer();
        }
    }
    /**
     * Reads selectedFilterEffects and savedVideoPath at call time, so a check-and-open method must
     * have set them first. A PractVideoSave host starts the player for a result with request code
     * DEL_VIDEO, so it learns how the player ended; any other host starts it plainly.
     */
    public void openPlayer(){
        progressDialog =new AddCustomDialog(this);
        final Intent playerIntent = new Intent(MainFileScreen.this, StartVideoPract.class);
        playerIntent.putExtra(UtilContentStr.EFFECT, Parcels.wrap(selectedFilterEffects));
        playerIntent.putExtra(UtilContentStr.SAVED_FILE_PATH, savedVideoPath);
        if(this instanceof PractVideoSave){
            progressDialog.show();
            // The assignment inside the call stores the same runnable that is posted, so onRestart
            // reposts exactly this open.
            openHandler.postDelayed(pendingOpen = new Runnable() {
                @Override
                public void run() {
                    // Cleared first so a later onRestart does not start the player a second time.
                    pendingOpen = null;
                    progressDialog.dismiss();
                    startActivityForResult(playerIntent,PractVideoSave.DEL_VIDEO);
                }
            },1000);

        }
        else{
            progressDialog.show();
            openHandler.postDelayed(pendingOpen = new Runnable() {
                @Override
                public void run() {
                    pendingOpen = null;
                    progressDialog.dismiss();
                    startActivity(playerIntent);
                }
            },1000);
        }
    }

    public void shareVideo(String filePath) {
        // The authority is the package name plus .provider and must match a FileProvider declared
        // for the app. The content URI lets the chosen app read the file.
        Uri outputFileUri = FileProvider.getUriForFile(
                getApplicationContext(),
                getApplicationContext().getPackageName() +
                        ".provider", new File(filePath));
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, outputFileUri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(intent, "Share Video"));
    }

    /**
     * Deletes only the direct children of the app's cache folder. File.delete fails on a subfolder
     * that still holds files, and the log then shows false.
     */
    public void cleanAppCacheDirectory() {
        File file = new File(Utils.getCacheDirPath(MainFileScreen.this));
        if (file.exists()) {
            for (File fileTemp : file.listFiles()) {
                boolean deleted = fileTemp.delete();
                Log.d("Deleted", String.valueOf(deleted));
            }
        }
    }

    public void checkAndOpenCreateVideo(FilterEffects effect, ArrayList<String> imageArray) {
        this.openActivityType=NextOpenActivityType.CREATE_VIDEO;
        this.selectedFilterEffects =effect;
        // The list passed in is kept by reference and handed to VideoCreatePract wrapped by
        // Parcels.
        this.imageArray=imageArray;
        this.checkPlayExoPlayer=false;
        try {
            if (new ForegroundCheckTask().execute(this).get())
                openCreateVideo();

        } catch (Exception e) {
            openCreateVideo();
        }
    }
/**
 * Starts VideoCreatePract at once, without a dialog or delay, so onStop cannot hold it back.
 */
public void openCreateVideo(){
    final Intent intent = new Intent(MainFileScreen.this, VideoCreatePract.class);
    intent.putExtra(UtilContentStr.EFFECT, Parcels.wrap(selectedFilterEffects));
    intent.putExtra(UtilContentStr.IMAGE_ARRAY, Parcels.wrap(imageArray));
    startActivity(intent);
}
    public void openImageSelection(){
        // For a single image, only a VideoCreatePract handles the request, and it clears
        // isOpeningNextActivity first. Other subclasses do nothing here.
        if(checkSelectingOneImage){
            isOpeningNextActivity=false;
            if(this instanceof VideoCreatePract){
                ((VideoCreatePract) this).openSelectImageActivityForSingleImage();
            }
        }
        else{
            // Reached only when checkSelectingOneImage is false, so the extra below always carries
            // false.
            final Intent intent = new Intent(MainFileScreen.this, SelectImages.class);
            intent.putExtra(UtilContentStr.EFFECT, Parcels.wrap(selectedFilterEffects));
            intent.putExtra(UtilContentStr.SELECTING_ONE_IMAGE, checkSelectingOneImage);
            startActivity(intent);
        }
    }

    /**
     * Static, so it keeps no implicit link to the outer activity; the check itself uses the
     * application context.
     */
    private static class ForegroundCheckTask extends AsyncTask<Context, Void, Boolean> {

        @Override
        public Boolean doInBackground(Context... params) {
            final Context context = params[0].getApplicationContext();
            return isAppOnForeground(context);
        }

        private boolean isAppOnForeground(Context context) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            // A missing process list counts as background, so the caller opens nothing.
            if (appProcesses == null) {
                return false;
            }
            final String packageName = context.getPackageName();
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                // Only the process named exactly as the package counts, and only at FOREGROUND
                // importance; a visible or service level returns false.
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(packageName)) {
                    return true;
                }
            }
            return false;
        }
}
    /**
     * Stores the path and effect for openSavedVideo, then opens CollectionCreation only in the
     * foreground or when the check throws.
     */
    public void checkAndOpenSavedVideo(FilterEffects effect, String savedFilePath) {
        this.savedVideoPath=savedFilePath;
        this.selectedFilterEffects=effect;
        this.openActivityType=NextOpenActivityType.SAVED_VIDEO;

        try {
            if (new ForegroundCheckTask().execute(this).get())
                openSavedVideo();

        } catch (Exception e) {
            openSavedVideo();
        }
    }
    public void checkAndOpenImageSelection(FilterEffects selectedFilterEffect,boolean checkOneImage){
        isOpeningNextActivity=true;
        this.selectedFilterEffects=selectedFilterEffect;
        // selectedFilterEffect must not be null: toString here throws before any check or open.
        Log.e("DDDDFD",selectedFilterEffects.toString());
        this.checkSelectingOneImage=checkOneImage;
        this.openActivityType=NextOpenActivityType.SELECT_IMAGE;
        try {
            if (new ForegroundCheckTask().execute(this).get())
                openImageSelection();

        } catch (Exception e) {
            openImageSelection();
        }
    }
  /**
   * Marks a VideoCreatePract host's video as not created before leaving. After a one-second dialog
   * it starts CollectionCreation with the saved path and effect, read from the fields when the
   * runnable runs.
   */
  public void openSavedVideo(){
      if(MainFileScreen.this instanceof VideoCreatePract){

          ((VideoCreatePract) this).isVideoCreated=false;

      }
        progressDialog =new AddCustomDialog(this);
        progressDialog.show();
        openHandler.postDelayed(pendingOpen = new Runnable() {
            @Override
            public void run() {
                pendingOpen = null;
                progressDialog.dismiss();
                final Intent intent = new Intent(MainFileScreen.this,CollectionCreation.class);
                intent.putExtra(UtilContentStr.SAVED_FILE_PATH, savedVideoPath);
                intent.putExtra(UtilContentStr.EFFECT, Parcels.wrap(selectedFilterEffects));
                startActivity(intent);
            }
        },1000);

    }
}
