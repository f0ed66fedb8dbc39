/*
 * Lets the user pick images from device albums and crop each one with UCrop. In multi-image mode,
 * a background task reads aspect ratios from a "system_log" JSON file in the effect's data folder.
 * Each tap then crops to the ratio at the current image count, and the cropped path is appended to
 * imageArray. Once the count equals the number of ratios, the images go to
 * checkAndOpenCreateVideo. In single-image mode, the selection strip is hidden and the intent's
 * ASPECT_X/ASPECT_Y set the crop ratio. The cropped path then returns to the caller under
 * SINGLE_IMAGE_PATH. A spinner of album names switches which images the grid shows.
 */
package magical.takatak.videostatus.FileImportant;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;

import magical.takatak.videostatus.ContentAdapter.EdapterPhotoSelect;
import magical.takatak.videostatus.ContentAdapter.ImageChooseEdapter;
import magical.takatak.videostatus.ContentInterface.DragListenerOnStart;
import magical.takatak.videostatus.ContentModel.FileAlbum;
import magical.takatak.videostatus.ContentModel.FilterEffects;
import magical.takatak.videostatus.ContentModel.FolderForAlbum;
import magical.takatak.videostatus.ContentModel.RatioAspectFile;
import magical.takatak.videostatus.FolderUtils.APIManager;
import magical.takatak.videostatus.FolderUtils.MainFileScreen;
import magical.takatak.videostatus.FolderUtils.RetrievePhoto;
import magical.takatak.videostatus.FolderUtils.UtilContentStr;
import magical.takatak.videostatus.FolderUtils.Utils;
import magical.takatak.videostatus.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.parceler.Parcels;

public class SelectImages extends MainFileScreen implements DragListenerOnStart {
    @BindView(R.id.cv_done)
    CardView doneButtonCardView;
    EdapterPhotoSelect edapterPhotoSelect;
    /**
     * Unwrapped from the intent in onCreate; GetDataAsync reads its asset name, so it must be set
     * before the task starts.
     */
    FilterEffects filterEffects;
    @BindView(R.id.tv_selected_image_count)
    TextView imageCountTextView;
    @BindView(R.id.rv_image_list)
    RecyclerView imageListRecyclerView;
    ImageChooseEdapter imageSelectAdapter;
    @BindView(R.id.rv_image_selection)
    RecyclerView imageSelectionRecyclerView;
    JSONObject jsonObject;
    @BindView(R.id.ll_select_images)
    LinearLayout selectImagesLinearLayout;
    @BindView(R.id.sp_album_name)
    Spinner spinnerAlbum;
    Handler adHandler = new Handler();
    ArrayList<FolderForAlbum> allFolderList = new ArrayList<>();
    /**
     * Filled on a background thread by GetDataAsync, one entry per JSON image that has an "aspect"
     * object, in file order.
     */
    public ArrayList<RatioAspectFile> aspectRatioArray = new ArrayList<>();
    /**
     * Default 16:9, used only in single-image mode, where onCreate overwrites both from intent
     * extras that default to 0.
     */
    int aspectX = 16;
    int aspectY = 9;
    /**
     * Cropped output paths in order; the path at index n was cropped with aspectRatioArray entry
     * n.
     */
    private ArrayList<String> imageArray = new ArrayList<>();
    ArrayList<FileAlbum> imagePathList = new ArrayList<>();
    /**
     * Set when a multi-image crop is launched and cleared when the crop returns, fails or is
     * cancelled, so a second tap can't open another cropper.
     */
    boolean isImageCropperOpened = false;
    public boolean isSelectingOneImage = false;
    ArrayList<String> spinnerArray = new ArrayList<>();
    int tappedIndex = 0;

    @OnClick({R.id.ib_icon_back})
    public void onClickBack() {
        finish();
    }

    @OnClick({R.id.cv_done})
    public void onClickDoneButton() {
        // Single-image mode has no done step; it finishes inside handleCropResult.
        if (this.isSelectingOneImage) {
            return;
        }
        // For example, with 3 ratios: 3 cropped images proceed, while 2 show "Please select 3
        // images".
        if (this.imageArray.size() == this.aspectRatioArray.size()) {
            checkAndOpenCreateVideo(this.filterEffects, this.imageArray);
            return;
        }
        Toast.makeText(this, "Please select " + this.aspectRatioArray.size() + " images", Toast.LENGTH_SHORT).show();
    }

    public void startCrop(Uri uri) {
        if (this.isSelectingOneImage) {
            // The cache file name includes a date string, so repeated crops produce separate
            // files.
            UCrop.of(uri, Uri.parse(Utils.getCacheDirPath(this) + "image" + Utils.getDateString() + ".png")).withAspectRatio(this.aspectX, this.aspectY).start(this);
            return;
        }
        // The count of cropped images is also the index of the next ratio. For example, with 3
        // ratios and 1 image done, the crop uses entry 1.
        int size = this.imageArray.size();
        String destination = Utils.getCacheDirPath(this) + "image" + Utils.getDateString() + ".png";
        // No crop starts once every ratio is used, or while none have loaded.
        if (this.aspectRatioArray.size() != 0 && this.aspectRatioArray.size() > size) {
            UCrop.of(uri, Uri.parse(destination)).withAspectRatio(this.aspectRatioArray.get(size).getX(), this.aspectRatioArray.get(size).getY()).start(this);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            handleCropResult(data);
        }
        // crop failed or was cancelled
        if (resultCode == UCrop.RESULT_ERROR || resultCode == RESULT_CANCELED) {
            this.isImageCropperOpened = false;
        }
    }

    private void handleCropResult(Intent intent) {
        Uri output = UCrop.getOutput(intent);
        // Cleared before the null check, so a crop with no output still unblocks the next tap.
        this.isImageCropperOpened = false;
        if (output != null) {
            String path = output.getPath();
            Utils.broadcastSavedFile(this, new File(path));
            if (this.isSelectingOneImage) {
                Intent result = new Intent();
                result.putExtra(VideoCreatePract.SINGLE_IMAGE_PATH, path);
                setResult(RESULT_OK, result);
                finish();
                return;
            }
            this.imageArray.add(path);
            this.edapterPhotoSelect.setImages(this.imageArray);
            // For example, the counter shows "Selected images : (2/3)" after the second crop.
            this.imageCountTextView.setText("Selected images : (" + this.imageArray.size() + "/" + this.aspectRatioArray.size() + ")");
            // The last crop moves on automatically, without the done button.
            if (this.imageArray.size() == this.aspectRatioArray.size()) {
                checkAndOpenCreateVideo(this.filterEffects, this.imageArray);
            }
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.choose_image);
        ButterKnife.bind(this);
        this.filterEffects = Parcels.unwrap(getIntent().getParcelableExtra(UtilContentStr.EFFECT));
        this.isSelectingOneImage = getIntent().getBooleanExtra(UtilContentStr.SELECTING_ONE_IMAGE, false);
        if (this.isSelectingOneImage) {
            this.selectImagesLinearLayout.setVisibility(View.GONE);
            this.tappedIndex = getIntent().getIntExtra("tapped_index", 0);
            this.aspectX = getIntent().getIntExtra("ASPECT_X", 0);
            this.aspectY = getIntent().getIntExtra("ASPECT_Y", 0);
        } else {
            // Ratios load asynchronously. Until they arrive, both list sizes are 0, so taps start
            // no crop.
            new GetDataAsync().execute();
        }
        // Must run before getAllImages, because setSpinnerData passes images to
        // imageSelectAdapter.
        setRecyclerViewLayout();
        getAllImages();
    }

    public void onDestroy() {
        super.onDestroy();
        this.adHandler.removeCallbacksAndMessages(null);
    }

    public void getAllImages() {
        this.allFolderList = new RetrievePhoto().getAllImage(this);
        setSpinnerData();
    }

    public void setSpinnerData() {
        // Appends without clearing; it is called once, from onCreate.
        for (int i = 0; i < this.allFolderList.size(); i++) {
            this.spinnerArray.add(this.allFolderList.get(i).getName());
        }
        // With no albums, no spinner adapter is set and the grid stays empty.
        if (this.spinnerArray.size() > 0) {
            this.spinnerAlbum.setPrompt(this.spinnerArray.get(0));
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, R.layout.spinner_adapter_layout, this.spinnerArray);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            this.spinnerAlbum.setAdapter(arrayAdapter);
            // The first album fills the grid straight away, before any spinner selection arrives.
            this.imagePathList = this.allFolderList.get(0).getFileAlbums();
            this.imageSelectAdapter.setImages(this.imagePathList);
            this.spinnerAlbum.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onNothingSelected(AdapterView<?> adapterView) {
                }

                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    // The position indexes allFolderList directly, since spinnerArray was built
                    // from it in the same order.
                    SelectImages.this.imagePathList = SelectImages.this.allFolderList.get(position).getFileAlbums();
                    SelectImages.this.imageSelectAdapter.setImages(SelectImages.this.imagePathList);
                }
            });
        }
    }

    public void setRecyclerViewLayout() {
        this.imageListRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        this.imageSelectAdapter = new ImageChooseEdapter(this);
        this.imageListRecyclerView.setAdapter(this.imageSelectAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // A single scrolling row of picked images.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.imageSelectionRecyclerView.setLayoutManager(linearLayoutManager);
        this.edapterPhotoSelect = new EdapterPhotoSelect(this, this);
        this.imageSelectionRecyclerView.setAdapter(this.edapterPhotoSelect);
    }

    public void imageSelectAdapterTapped(int position) {
        if (this.isSelectingOneImage) {
            // Single-image mode skips the open-cropper guard and the count check.
            startCrop(Uri.fromFile(new File(this.imagePathList.get(position).getPath())));
        } else if (!this.isImageCropperOpened && this.imageArray.size() != this.aspectRatioArray.size()) {
            this.isImageCropperOpened = true;
            startCrop(Uri.fromFile(new File(this.imagePathList.get(position).getPath())));
        }
    }

    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
    }

    private class GetDataAsync extends AsyncTask<Void, Void, Void> {
        private GetDataAsync() {
        }

        public void onPreExecute() {
            super.onPreExecute();
        }

        public Void doInBackground(Void... params) {
            // The folder is named after the effect's asset name without its extension, under the
            // data directory.
            String folderName = Utils.getNameWithoutExtension(SelectImages.this.filterEffects.getAsset_name());
            String dataDirPath = Utils.getDataDirPath(SelectImages.this);
            File folder = new File(dataDirPath + folderName);
            if (folder.exists()) {
                for (File file : folder.listFiles()) {
                    // Every file whose name contains "system_log" is parsed, and each one appends
                    // to the same ratio list.
                    if (file.getName().contains("system_log")) {
                        try {
                            SelectImages.this.jsonObject = new JSONObject(APIManager.readJsonFile(file.getAbsolutePath()));
                            JSONArray images = SelectImages.this.jsonObject.getJSONArray("images");
                            for (int i = 0; i < images.length(); i++) {
                                JSONObject image = images.getJSONObject(i);
                                // Image entries without an "aspect" key add no ratio, so they are
                                // not counted as required images.
                                if (image.has("aspect")) {
                                    SelectImages.this.aspectRatioArray.add(new Gson().fromJson(image.getJSONObject("aspect").toString(), RatioAspectFile.class));
                                }
                            }
                        } catch (Throwable e) {
                            // A parse failure is only logged; the remaining files are still
                            // scanned.
                            Log.e("JSONParser>>>", Log.getStackTraceString(e));
                        }
                    }
                }
            }
            return null;
        }

        public void onPostExecute(Void result) {
            // Runs on the UI thread after the scan, so the counter shows the final ratio count,
            // for example "(0/3)".
            SelectImages.this.imageCountTextView.setText("Selected images : (0/" + SelectImages.this.aspectRatioArray.size() + ")");
        }
    }
}
