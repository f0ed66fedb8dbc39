/*
 * Runs the main screen: a two-column grid of effects fetched page by page through TakaTakService,
 * a horizontal category strip loaded with Volley, Newest/Popular tabs and a slide-in context menu.
 * onCreate wires these in a fixed order: views are bound first, then
 * setVideoListRecyclerViewAdapter creates the grid adapter and starts the first fetch, and the
 * category request and the menu fragment follow. retrieveEffectsList and retrieveCategoryEffects
 * share the checkFetching flag, so only one Retrofit call of either kind runs at a time, and both
 * write their results into effectList and the same adapter. listType, set by the tab handlers, is
 * read by retrieveEffectsList each time it builds a request.
 */
package magical.takatak.videostatus.FileImportant;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.style.FadingCircle;
import com.treebo.internetavailabilitychecker.InternetAvailabilityChecker;
import com.treebo.internetavailabilitychecker.InternetConnectivityListener;
import com.yalantis.contextmenu.lib.ContextMenuDialogFragment;
import com.yalantis.contextmenu.lib.MenuObject;
import com.yalantis.contextmenu.lib.MenuParams;
import com.yalantis.contextmenu.lib.interfaces.OnMenuItemClickListener;
import com.yalantis.contextmenu.lib.interfaces.OnMenuItemLongClickListener;

import java.util.ArrayList;
import java.util.List;

import magical.takatak.videostatus.CallingAPI.DataResponce;
import magical.takatak.videostatus.CallingAPI.TakaTakClient;
import magical.takatak.videostatus.CallingAPI.TakaTakService;
import magical.takatak.videostatus.ContentAdapter.EdapterCategory;
import magical.takatak.videostatus.ContentAdapter.EdapterForAllVideos;
import magical.takatak.videostatus.ContentModel.FilterEffects;
import magical.takatak.videostatus.ContentModel.TypesCatClass;
import magical.takatak.videostatus.FolderUtils.ListenerLessEndScroll;
import magical.takatak.videostatus.FolderUtils.MainFileScreen;
import magical.takatak.videostatus.FolderUtils.Utils;
import magical.takatak.videostatus.ManifestAppData;
import magical.takatak.videostatus.R;
import magical.takatak.videostatus.ScreenHome;
import magical.takatak.videostatus.UtilsUsed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcels;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the connectivity listener and both context-menu listener interfaces, so the activity
 * itself receives those callbacks.
 */
public class PractMainFile extends MainFileScreen implements InternetConnectivityListener, OnMenuItemClickListener, OnMenuItemLongClickListener {

    @BindView(R.id.rv_no_internet)
    RelativeLayout noInternetLayout;
    /**
     * Registered in onCreate and removed in onDestroy, bracketing the activity's lifetime.
     */
    InternetAvailabilityChecker availabilityChecker;
    @BindView(R.id.tv_newest)
    TextView newestTextView;
    @BindView(R.id.tv_popular)
    TextView popularTextView;
    @BindView(R.id.fl_newest)
    FrameLayout newestFrameLayout;
    /**
     * The one adapter behind the effects grid, created in setVideoListRecyclerViewAdapter;
     * anything that calls getItemCount on it must run after that method.
     */
    EdapterForAllVideos edapterForAllVideos;
    @BindView(R.id.fl_popular)
    FrameLayout popularFrameLayout;
    @BindView(R.id.spin_kit)
    SpinKitView progressBar;
    @BindView(R.id.rv_frame_list)
    RecyclerView frameListRecyclerView;
    @BindView(R.id.lv_progress_container)
    LinearLayout progressContainer;
    /**
     * Holds the last list received; both fetch methods replace the reference with the response
     * body's list rather than copying items into it.
     */
    List<FilterEffects> effectList = new ArrayList<>();
    /**
     * Reflects only the most recent page: true when it held at least one effect, false when it was
     * empty.
     */
    boolean hasMoreContents = true;
    /**
     * Guard shared by both fetch methods: set before enqueueing and cleared in onResponse and
     * onFailure, so a second request is skipped while one is in flight.
     */
    boolean checkFetching = false;
    Dialog closeAppDialog;
    Dialog dialogNewWts;
    /**
     * Integer sent as the list type in getEffectsList; it starts at NEWEST (1), so the first load
     * matches the Newest tab.
     */
    int listType = VideoListType.NEWEST.getValue();

    /**
     * Filled by sendAndRequestResponse, which only appends, so a repeated call would add the
     * categories again.
     */
    ArrayList<TypesCatClass> typesCatClasses = new ArrayList<>();
    private RequestQueue mRequestQueue;
    private StringRequest mStringRequest;
    /**
     * Category endpoint read by sendAndRequestResponse.
     */
    private String url = UtilsUsed.BASE_URL + "/effects/fetchcate.php";

    /**
     * Built once in initMenuFragment and reused every time the menu is opened.
     */
    private ContextMenuDialogFragment menuDialogFragment;
    private FragmentManager fragmentManager;

    @OnClick(R.id.fl_popular)
    public void onClickPopular() {

        // Acts only when switching from Newest; tapping the already active tab does nothing.
        if (listType != VideoListType.POPULAR.getValue()) {
            // listType must change before retrieveEffectsList runs, because that method reads it
            // into the request. If a fetch is already running, the tab colours still switch but no
            // new fetch starts.
            listType = VideoListType.POPULAR.getValue();
            // Highlights Popular and returns Newest to the plain style; the two tabs always swap
            // these drawables and colours as a pair.
            popularFrameLayout.setBackground(ContextCompat.getDrawable(ManifestAppData.getContext(), R.drawable.blue_bg));
            newestFrameLayout.setBackground(ContextCompat.getDrawable(ManifestAppData.getContext(), R.drawable.white_background));
            popularTextView.setTextColor(ContextCompat.getColor(ManifestAppData.getContext(), R.color.colorWhite));
            newestTextView.setTextColor(ContextCompat.getColor(ManifestAppData.getContext(), R.color.colorPrimary));
            // true restarts the list at offset 0 and shows the full-screen spinner.
            retrieveEffectsList(true);

        }
    }
        /**
         * Loads the effects of one category and swaps them into the adapter as a whole. resetList
         * only decides whether the progress view appears. When offline with an empty adapter, the
         * no-internet layout replaces the list. The dialog shows only while a fetch runs, and the
         * callbacks dismiss it.
         */
        public  void  retrieveCategoryEffects(final boolean resetList,String catId){
            final ProgressDialog loading = new ProgressDialog(PractMainFile.this);
            loading.setMessage("Please wait Getting Data...");
            // Cleared before the connectivity and guard checks, so it is emptied even when offline
            // or when a fetch is already running.
            effectList.clear();
            if (Utils.isConnectedToInternet(this)) {
                // While another fetch holds the guard, the tapped category is not loaded at all.
                if (!checkFetching) {
                    loading.show();
                    if (resetList || edapterForAllVideos.getItemCount() == 0) {
                        showProgressView();
                    }
                    this.checkFetching = true;
                    // Only the category id is sent; unlike retrieveEffectsList there is no offset,
                    // page size or listType.
                    Call<DataResponce<List<FilterEffects>>> call = TakaTakClient.getClient().create(TakaTakService.class).getCategoryEffects(catId);
                    call.enqueue(new Callback<DataResponce<List<FilterEffects>>>() {
                        @Override
                        public void onResponse(Call<DataResponce<List<FilterEffects>>> call, Response<DataResponce<List<FilterEffects>>> response) {
                            loading.dismiss();
                            try {
                                hideProgressView();
                                // Cleared before the body is read, so a null body that throws
                                // inside the try still frees the guard for the next call.
                                checkFetching = false;
                                if (response.isSuccessful()) {
                                    // Restores the grid if an earlier offline check had swapped in
                                    // the no-internet layout.
                                    if (frameListRecyclerView.getVisibility() == View.GONE) {
                                        frameListRecyclerView.setVisibility(View.VISIBLE);
                                        noInternetLayout.setVisibility(View.GONE);
                                    }


                                    Log.e("REEEE", String.valueOf(response.body().getData()));
                                    // An empty category sets hasMoreContents to false, and that
                                    // empty list is still passed to changeVideoList below.
                                    PractMainFile.this.hasMoreContents = !response.body().getData().isEmpty();
                                    PractMainFile.this.effectList.clear();
                                    Log.e("REEEE", String.valueOf(PractMainFile.this.effectList.size()));
                                    PractMainFile.this.effectList = response.body().getData();
                                    Log.e("DATA Size", String.valueOf(PractMainFile.this.effectList.size()));
                                    // Replaces the adapter's contents with this category's
                                    // effects; listType and the tab highlight are left as they
                                    // were.
                                    PractMainFile.this.edapterForAllVideos.changeVideoList(PractMainFile.this.effectList);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<DataResponce<List<FilterEffects>>> call, Throwable t) {
                            loading.dismiss();
                            // Frees the guard so a later tap can retry; the error is only logged.
                            PractMainFile.this.checkFetching = false;
                            Log.d("TAG", "DataResponce = " + t.toString());
                        }
                    });
                }
            } else if (edapterForAllVideos.getItemCount() <= 0) {
                frameListRecyclerView.setVisibility(View.GONE);
                noInternetLayout.setVisibility(View.VISIBLE);
            }
        }

    @Override
    public void onInternetConnectivityChanged(boolean isConnected) {
        if (isConnected) {
            if (edapterForAllVideos == null || edapterForAllVideos.getItemCount() > 0) {
                return;
            }
        }
    }

    @OnClick(R.id.fl_newest)
    public void onClickNewest() {
        // Mirror of onClickPopular: only a switch from Popular reloads, and listType is set before
        // the fetch reads it.
        if (listType != VideoListType.NEWEST.getValue()) {
            listType = VideoListType.NEWEST.getValue();
            newestFrameLayout.setBackground(ContextCompat.getDrawable(ManifestAppData.getContext(), R.drawable.blue_bg));
            popularFrameLayout.setBackground(ContextCompat.getDrawable(ManifestAppData.getContext(), R.drawable.white_background));
            newestTextView.setTextColor(ContextCompat.getColor(ManifestAppData.getContext(), R.color.colorWhite));
            popularTextView.setTextColor(ContextCompat.getColor(ManifestAppData.getContext(), R.color.colorPrimary));
            retrieveEffectsList(true);



        }
    }

    /**
     * Fetches the category list with Volley and, once it parses, builds the horizontal category
     * strip; each tap on the strip loads that category's effects into the main grid through
     * retrieveCategoryEffects.
     */
    private void sendAndRequestResponse() {
        //RequestQueue initialized
        mRequestQueue = Volley.newRequestQueue(this);

        //String Request initialized
        mStringRequest = new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Expects an object whose "data" array holds items with string fields id,
                    // catthumb and title. A missing key throws JSONException, which skips the
                    // strip setup below and leaves the items already parsed in typesCatClasses.
                    JSONObject jsonObj = new JSONObject(response);

                    // Getting JSON Array node
                    JSONArray categories = jsonObj.getJSONArray("data");

                    for (int i = 0; i < categories.length(); i++) {
                        JSONObject categoryJson = categories.getJSONObject(i);

                        String id = categoryJson.getString("id");
                        String catthumb = categoryJson.getString("catthumb");
                        String title = categoryJson.getString("title");

                        TypesCatClass category = new TypesCatClass();

                        category.setId(id);
                        category.setTitle(title);
                        category.setCatthumb(catthumb);

                        typesCatClasses.add(category);
                    }
                    Log.e("DDD", response);
                    // The strip is set up only after the whole array parses, so until then it has
                    // no adapter.
                    RecyclerView recyclerView = PractMainFile.this.findViewById(R.id.recyclerView);

                    recyclerView.setHasFixedSize(true);

                    // use a linear layout manager
                    LinearLayoutManager layoutManager = new LinearLayoutManager(PractMainFile.this, RecyclerView.HORIZONTAL, false);

                    recyclerView.setLayoutManager(layoutManager);


                    EdapterCategory categoryAdapter = new EdapterCategory(typesCatClasses, getApplicationContext(), new EdapterCategory.OnItemClickListener() {
                        @Override
                        public void onItemClick(final TypesCatClass item) {
                                // true shows the full-screen spinner while the grid is replaced by
                                // this category's effects.
                                retrieveCategoryEffects(true,item.getId());

                        }

                    });
                    recyclerView.setAdapter(categoryAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            // Request errors are ignored, so on failure the category strip is never built.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        //Adding the String request to the queue
        mRequestQueue.add(mStringRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }


    /**
     * Ends this activity and starts ScreenHome, so back leads to ScreenHome rather than depending
     * on what lies below in the task.
     */
    public void onBackPressed() {
        finish();
        startActivity(new Intent(PractMainFile.this, ScreenHome.class));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.context_menu) {
            // The tag lookup keeps a second copy of the menu from opening while one is already
            // showing.
            if (fragmentManager.findFragmentByTag(ContextMenuDialogFragment.TAG) == null) {
                menuDialogFragment.show(fragmentManager, ContextMenuDialogFragment.TAG);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The order here fixes the positions onMenuItemClick receives: 0 close, 1 My Videos, 2
     * Favourite Effects, 3 Share, 4 Rate us. Reordering these items means updating that method
     * too.
     */
    private List<MenuObject> getMenuObjects() {
        List<MenuObject> menuObjects = new ArrayList<>();

        MenuObject close = new MenuObject();
        close.setResource(R.drawable.cross);

        MenuObject myvideos = new MenuObject("My Videos");
        myvideos.setResource(R.drawable.ic_myvideos);

        MenuObject like = new MenuObject("Favourite Effects");
        Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.favriots);
        like.setBitmap(b);

        MenuObject share = new MenuObject("Share");
        BitmapDrawable bd = new BitmapDrawable(getResources(),
                BitmapFactory.decodeResource(getResources(), R.drawable.share));
        share.setDrawable(bd);

        MenuObject rateUs = new MenuObject("Rate us");
        rateUs.setResource(R.drawable.rate);

        menuObjects.add(close);
        menuObjects.add(myvideos);
        menuObjects.add(like);
        menuObjects.add(share);
        menuObjects.add(rateUs);
        return menuObjects;
    }

    /**
     * Must run before the menu can be shown, since onClickMenuDrawer and onOptionsItemSelected
     * show menuDialogFragment directly; onCreate calls it before any tap can arrive. The menu
     * closes on a tap outside, and this activity gets both click and long-click callbacks.
     */
    private void initMenuFragment() {
        MenuParams menuParams = new MenuParams();
        menuParams.setActionBarSize(100);
        menuParams.setMenuObjects(getMenuObjects());
        menuParams.setClosableOutside(true);
        menuDialogFragment = ContextMenuDialogFragment.newInstance(menuParams);
        menuDialogFragment.setItemClickListener(this);
        menuDialogFragment.setItemLongClickListener(this);
    }
    @Override
    public void onMenuItemClick(View clickedView, int position) {

        // Positions follow getMenuObjects; position 0, the close item, has no branch here.
        if (position == 1) {
            Intent i = new Intent(getApplicationContext(), PractVideoSave.class);
            // My Videos and Favourite Effects open the same PractVideoSave screen, told apart only
            // by the boolean "favourite" extra.
            i.putExtra("favourite", false);
            Parcels.wrap(i);
            startActivity(i);
        }else  if (position == 2) {
            Intent i = new Intent(getApplicationContext(), PractVideoSave.class);
            i.putExtra("favourite", true);
            Parcels.wrap(i);
            startActivity(i);
        }else if (position == 3) {
            // Shares a plain-text link to this app's Play Store page, built from the package name,
            // through the system chooser.
            Intent sendIntent = new Intent(Intent.ACTION_SEND);

            sendIntent.setType("text/plain");
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
            startActivity(Intent.createChooser(sendIntent, "Share link!"));


        } else if (position == 4) {
            // Rate us opens the same store page as openPlayStore.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));

        }
    }

    @Override
    public void onMenuItemLongClick(View view, int i) {

    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_main);
        // Order matters: binding must come before setVideoListRecyclerViewAdapter, which uses the
        // bound RecyclerView and starts the first fetch, and fragmentManager plus the menu
        // fragment are set before any click can use them.
        ButterKnife.bind(this);
        availabilityChecker = InternetAvailabilityChecker.getInstance();
        availabilityChecker.addInternetConnectivityListener(this);
        setVideoListRecyclerViewAdapter();
        askForPermission();
        initCloseAppDialog();
        fragmentManager = getSupportFragmentManager();
        cleanAppCacheDirectory();
        sendAndRequestResponse();
        initMenuFragment();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener added in onCreate so the checker stops calling back into this
        // destroyed activity.
        availabilityChecker.removeInternetConnectivityChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds every row when the screen returns to the foreground, so the rows are redrawn
        // from the adapter's current data.
        edapterForAllVideos.notifyDataSetChanged();
    }

    private void askForPermission() {
        // Requests both storage permissions only when neither is granted; if one of them already
        // is, no request is made.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }


    /**
     * Builds the effects adapter and a two-column vertical staggered grid, then starts the first
     * page load; it needs the views bound first.
     */
    public void setVideoListRecyclerViewAdapter() {
        edapterForAllVideos = new EdapterForAllVideos(this, false, false, this);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                switch (edapterForAllVideos.getItemViewType(i)) {
                    case 1:
                        return 1;
                    case 2:
                        return 2;
                    default:
                        return -1;
                }
            }
        });
        frameListRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        frameListRecyclerView.setAdapter(edapterForAllVideos);
        frameListRecyclerView.addOnScrollListener(new ListenerLessEndScroll() {
            @Override
            public void onScrolledToEnd() {
                if (hasMoreContents) {
                }
            }
        });
        // Initial load from offset 0 with the current listType, Newest unless a tab was changed.
        retrieveEffectsList(true);
    }

    @OnClick(R.id.ib_menu_drawer)
    public void onClickMenuDrawer() {
        // Same duplicate-show check as the options-menu path.
        if (fragmentManager.findFragmentByTag(ContextMenuDialogFragment.TAG) == null) {
            menuDialogFragment.show(fragmentManager, ContextMenuDialogFragment.TAG);
        }
    }

    public void closeApp(View v) {
        // Dismisses the confirmation dialog before finishing, so its window does not outlive the
        // activity.
        closeAppDialog.dismiss();
        finish();
    }
    public void dismissCloseDialog(View v) {
        closeAppDialog.dismiss();
    }

    /**
     * Builds the close-confirmation dialog once: Cancel only dismisses it, while Close dismisses
     * it and finishes the activity.
     */
    public void initCloseAppDialog() {
        closeAppDialog = new Dialog(PractMainFile.this);
        closeAppDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        closeAppDialog.setContentView(R.layout.back_popup);
        TextView dialogText = closeAppDialog.findViewById(R.id.tv_dialog_text);
        dialogText.setText(getString(R.string.sure_close_app));
        Button closeDialogButton = closeAppDialog.findViewById(R.id.bt_cancel);
        closeDialogButton.setText(getString(R.string.cancel));
        closeDialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dismissCloseDialog(view);
            }
        });
        Button yesButton = closeAppDialog.findViewById(R.id.bt_yes);
        yesButton.setText(getString(R.string.close));
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                closeApp(view);
            }
        });
    }

    /**
     * Shows the full-screen spinner. hideProgressView undoes this in both response paths.
     */
    public void showProgressView() {
        // A new FadingCircle is set on each call.
        progressBar.setIndeterminateDrawable(new FadingCircle());
        progressBar.setActivated(true);
        progressContainer.setVisibility(View.VISIBLE);
    }

    public void openPlayStore() {
        // Opens this app's store page by package name, the same target as the Rate us menu item.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
    }


    /**
     * Loads one page of ten effects for the current listType. With resetList true, or an empty
     * adapter, it starts at offset 0; otherwise it continues from the number of items already
     * shown. It does nothing while checkFetching is set, and when offline it only swaps in the
     * no-internet layout if the grid is empty.
     */
    public void retrieveEffectsList(final boolean resetList) {
        // A new dialog is built on every call but shown only when a fetch actually starts; both
        // callbacks dismiss it.
        ProgressDialog loading = new ProgressDialog(this);
        loading.setMessage("Please wait Getting Data...");

        if (Utils.isConnectedToInternet(this)) {
            if (!checkFetching) {
                loading.show();
                if (resetList || edapterForAllVideos.getItemCount() == 0) {
                    showProgressView();
                }
                checkFetching = true;
                // Example: after a first page of 10 items, a call with resetList false gives
                // offset 10; with resetList true it is 0 again.
                final int offset = (resetList || edapterForAllVideos.getItemCount() == 0) ? 0 : edapterForAllVideos.getItemCount();
                Log.e("NUm", String.valueOf(offset));
                Log.e("listType", String.valueOf(listType));
                Log.e("listType", String.valueOf(10));
                // Arguments are the offset, the page size 10, listType, and null for the last
                // parameter.
                final Call<DataResponce<List<FilterEffects>>> call = TakaTakClient.getClient().create(TakaTakService.class).getEffectsList(offset, 10, listType, null);
                call.enqueue(new Callback<DataResponce<List<FilterEffects>>>() {
                    @Override
                    public void onResponse(Call<DataResponce<List<FilterEffects>>> call, Response<DataResponce<List<FilterEffects>>> response) {
                        loading.dismiss();
                        try {
                            hideProgressView();
                            // Cleared before the body is read, so an exception inside the try
                            // still leaves the next fetch free to run.
                            checkFetching = false;
                            if (response.isSuccessful()) {
                                if (frameListRecyclerView.getVisibility() == View.GONE) {
                                    frameListRecyclerView.setVisibility(View.VISIBLE);
                                    noInternetLayout.setVisibility(View.GONE);
                                }
                                // A non-empty page replaces the adapter contents through
                                // changeVideoList; an empty page sets hasMoreContents to false and
                                // goes to videoAddList instead.
                                hasMoreContents = !response.body().getData().isEmpty();
                                effectList = response.body().getData();
                                Log.e("arrayList", String.valueOf(effectList));
                                if (hasMoreContents) {
                                    edapterForAllVideos.changeVideoList(effectList);
                                } else {
                                    edapterForAllVideos.videoAddList(effectList);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<DataResponce<List<FilterEffects>>> call, Throwable t) {
                        loading.dismiss();
                        // Frees the guard so the next tab click or reload can fetch; the error is
                        // only logged.
                        checkFetching = false;
                        Log.d("TAG", "DataResponce = " + t.toString());
                    }
                });
            }
        } else if (edapterForAllVideos.getItemCount() <= 0) {
            frameListRecyclerView.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Counterpart of showProgressView; the onResponse handlers of both fetch methods call it
     * before checking the result.
     */
    public void hideProgressView() {
        progressBar.setActivated(false);
        progressContainer.setVisibility(View.GONE);
    }

    /**
     * Values sent to the server as the listType integer, NEWEST 1 and POPULAR 2; the field stores
     * the int, so comparisons go through getValue().
     */
    public enum VideoListType {
        NEWEST(1), POPULAR(2);
        private final int value;

        VideoListType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }


}
