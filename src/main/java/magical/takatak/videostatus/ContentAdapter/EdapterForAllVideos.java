/*
 * Feeds a RecyclerView with either effect entries or downloaded video paths, and puts a native-ad
 * row after every four content rows. Binding, clicks and favorites all map adapter positions to
 * list indices through getRealPosition. Content rows load a thumbnail with Glide and show a
 * favorite heart backed by a database table. A tap may first show a Facebook or AdMob
 * interstitial, and that ad's close callback then opens the item recorded in clickedPosition and
 * clickedView. The two flags passed to the constructor decide which list is used and which host
 * activity receives the open call.
 */
package magical.takatak.videostatus.ContentAdapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.siyamed.shapeimageview.mask.PorterShapeImageView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import magical.takatak.videostatus.AddCustomDialog;
import magical.takatak.videostatus.AddFolder.AdmobAdsTak;
import magical.takatak.videostatus.AddFolder.FacebookAdds;
import magical.takatak.videostatus.AddFolder.MyIDApps;
import magical.takatak.videostatus.ContentModel.FilterEffects;
import magical.takatak.videostatus.FileImportant.PractMainFile;
import magical.takatak.videostatus.FileImportant.PractVideoSave;
import magical.takatak.videostatus.HelperDBase;
import magical.takatak.videostatus.R;
import magical.takatak.videostatus.UtilsUsed;

public class EdapterForAllVideos extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {
    /**
     * getItemCount uses this value, while getItemViewType and getRealPosition use 5, which is one
     * group of four items plus its ad.
     */
    private static final int AD_DISPLAY_FREQUENCY = 4;
    /**
     * Each ADDViewHolder constructor writes these just before its holder loads a native ad, so
     * every new ad holder overwrites the shared values.
     */
    String idAdmobNative, idFbookNative;
    Activity activity;
    private android.content.Context context;
    private HelperDBase helperDBase = null;
    private List<FilterEffects> filterEffects = new ArrayList<>();
    /**
     * When true, bind and openVideo take paths from listVideos instead of effects from
     * filterEffects.
     */
    private boolean checkDownloadedActivity = false;
    /**
     * When true, effects open in PractVideoSave and unfavoriting removes the row from the list.
     */
    private boolean checkFavouriteList = false;
    private List<String> listVideos = new ArrayList<>();
    private InterstitialAd admobinter1;
    private com.facebook.ads.InterstitialAd fbinter1;
    AddCustomDialog pd;
    int TYPE_AD = 2;
    int TYPE_CONTENT = 1;
    /**
     * Set on each image tap and read by the interstitial close callbacks, which open this item
     * once the ad goes away; it holds an adapter position, not a list index.
     */
    int clickedPosition;
    View clickedView;

    /**
     * Creates the loading dialog and both interstitial objects with their unit ids; nothing is
     * loaded here, and loading starts when content rows bind.
     */
    public EdapterForAllVideos(Context context, boolean checkDownloadedActivity, boolean checkFavouriteList, Activity activity) {
        this.context = context;
        this.activity = activity;
        this.checkDownloadedActivity = checkDownloadedActivity;
        this.checkFavouriteList = checkFavouriteList;
        pd = new AddCustomDialog(activity);

        admobinter1 = new InterstitialAd(context);
        admobinter1.setAdUnitId(MyIDApps.ad_inter1);
        fbinter1 = new com.facebook.ads.InterstitialAd(context, MyIDApps.fbInter2);

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any view type other than TYPE_CONTENT gets the ad row layout.
        if (viewType == TYPE_CONTENT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.design_video_home, parent, false);
            return new HolderAppView(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_content_view, parent, false);
            return new ADDViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Ad rows need no binding here, because their native ad is requested when the holder is
        // created.
        if (holder.getItemViewType() == TYPE_CONTENT) {


            final HolderAppView holderAppView = (HolderAppView) holder;
            DisplayMetrics displayMetrics = new DisplayMetrics();

            // The context must be an Activity; any other Context makes this cast throw.
            Activity hostActivity = (Activity) context;
            hostActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            // Cycles six background drawables by adapter position; for example, position 7 gives
            // index 1 and so mycolor22.
            int colorIndex = position % 6;

            if (colorIndex == 0) {
                holderAppView.color_rec.setBackgroundResource(R.drawable.mycolor55);
            } else if (colorIndex == 1) {
                holderAppView.color_rec.setBackgroundResource(R.drawable.mycolor22);
            } else if (colorIndex == 2) {
                holderAppView.color_rec.setBackgroundResource(R.drawable.mycolor33);
            } else if (colorIndex == 3) {
                holderAppView.color_rec.setBackgroundResource(R.drawable.mycolor44);
            } else if (colorIndex == 4) {
                holderAppView.color_rec.setBackgroundResource(R.drawable.mycolor11);
            } else if (colorIndex == 5) {
                holderAppView.color_rec.setBackgroundResource(R.drawable.mycolor66);
            }

            // The interstitial is reloaded and its listener replaced on every content bind. The
            // listener opens the last clicked item (clickedPosition, clickedView) once the ad is closed.
            if (UtilsUsed.isadd.equalsIgnoreCase("admob")) {
                if (UtilsUsed.isShow) {
                    admobinter1.loadAd(new AdRequest.Builder().build());
                    admobinter1.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            // clickedPosition is an adapter position, so it is mapped to a list index here.
                            openVideo(getRealPosition(clickedPosition), clickedView);

                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            super.onAdFailedToLoad(errorCode);
                        }

                        @Override
                        public void onAdLoaded() {


                        }
                    });
                }
            } else {
                // The Facebook branch sets its listener before loading, and any exception from
                // these calls is caught and ignored.
                if (UtilsUsed.isShow) {
                    try {

                        fbinter1.setAdListener(new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {


                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                // The tap handler may still be showing the loading dialog, so it
                                // is closed before the item opens.
                                pd.dismiss();
                                openVideo(getRealPosition(clickedPosition), clickedView);

                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
}

                            @Override
                            public void onLoggingImpression(Ad ad) {

                            }
                        });
                        fbinter1.loadAd();


                    } catch (Exception e) {
                    }

                }
            }


            // Downloaded rows show the video path as a centre-cropped thumbnail and hide the name
            // and gradient; they get no favorite handling.
            if (checkDownloadedActivity) {
                Glide.with(context)
                        .load(listVideos.get(getRealPosition(position)))
                        .centerCrop()
                        .into(holderAppView.effectImageView);

                holderAppView.effectNameTextView.setVisibility(View.GONE);
                holderAppView.effectGradientView.setVisibility(View.GONE);


            } else {
                if (filterEffects.get(getRealPosition(position)).getWidth() == 960) {
                    Glide.with(context)
                            .load(UtilsUsed.BASE_URL + "/effects/" +
                                    filterEffects.get(getRealPosition(position)).getImage_url())
                            .into(holderAppView.effectImageView);
                } else {
                    Glide.with(context)
                            .load(UtilsUsed.BASE_URL + "/effects/" +
                                    filterEffects.get(getRealPosition(position)).getImage_url())
                            .into(holderAppView.effectImageView);
                }
                // Selecting the TextView lets a marquee ellipsize, if the layout sets one, scroll
                // the name.
                holderAppView.effectNameTextView.setSelected(true);
                holderAppView.effectNameTextView.
                        setText(filterEffects.get(getRealPosition(position)).getName());

                holderAppView.favoriteBtn.setVisibility(View.VISIBLE);

                // isFavorite reads the whole favorites table on every bind to pick the heart icon.
                if (isFavorite(filterEffects.get(getRealPosition(position)))) {
                    holderAppView.favoriteBtn.setImageResource(R.drawable.ic_action_heart_filled);
                } else {
                    holderAppView.favoriteBtn.setImageResource(R.drawable.ic_action_heart);
                }

                holderAppView.favoriteBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // position is the adapter position captured at bind time, converted here
                        // to the list index that toggleFavorite removes in the favorites list.
                        toggleFavorite(filterEffects.get(getRealPosition(position))
                                , holderAppView,
                                getRealPosition(position), view);


                    }
                });

            }



            holderAppView.effectImageView.
                    setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {


                            clickedPosition=position;
                            clickedView=view;


                            // Only taps on adapter positions divisible by three try an
                            // interstitial, for example positions 0, 3 and 6; other taps open the
                            // item directly.
                            if (position % 3 == 0) {

                                // Facebook is tried first: the dialog shows for two seconds, then
                                // the ad appears, and onInterstitialDismissed opens the item.
                                if (fbinter1 != null && fbinter1.isAdLoaded()) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            pd.dismiss();
                                            fbinter1.show();

                                        }
                                    }, 2000);
                                    pd.show();


                                } else {
                                    // AdMob is the fallback and appears after one second; its
                                    // onAdClosed listener opens the item.
                                    if (admobinter1.isLoaded()) {
                                        pd.show();
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                admobinter1.show();
                                                pd.dismiss();
                                            }
                                        }, 1000);

                                    } else {
                                        // With no ad ready, a new load is requested for the
                                        // configured network and the item opens at once without
                                        // waiting for it.
                                        if (UtilsUsed.isadd.equalsIgnoreCase("admob")) {
                                            admobinter1.loadAd(new AdRequest.Builder().build());
                                        } else {
                                            fbinter1.loadAd();

                                        }
                                        openVideo(getRealPosition(position), view);

                                    }
                                }
                            } else {
                                openVideo(getRealPosition(position), view);
                            }


                        }

                    });


        }
    }

    /**
     * position is a list index that callers have already passed through getRealPosition. The host
     * is cast to the activity matching the flags: PractVideoSave for downloads and favorites, and
     * PractMainFile for the main list, where a failed call is only printed.
     */
    public void openVideo(final int position, View view) {
        if (checkDownloadedActivity) {
            ((PractVideoSave) context).checkAndOpenPlayer(null, listVideos.get(position));
        } else {

            if (checkFavouriteList) {

                ((PractVideoSave) context).checkAndOpenPlayer(filterEffects.get(position), "");
            } else {
                try {
                    ((PractMainFile) context).checkAndOpenPlayer(filterEffects.get(position), "");
                } catch (Exception ex) {
                    ex.printStackTrace();

                }
            }
        }
    }

    /**
     * Deletes favorite rows whose name column equals the effect's name, matching by name as
     * isFavorite does. The same delete is issued once per row read by queryForAll, so on an empty
     * table none is issued.
     */
    private void clearFromDatabase(FilterEffects effects) {

        try {
            Dao<FilterEffects, Integer> dao = getHelper().getVideoDao();
            List<FilterEffects> list = dao.queryForAll();
            for (int i = 0; i < list.size(); i++) {
                DeleteBuilder<FilterEffects, Integer> deleteBuilder = dao.deleteBuilder();
                deleteBuilder.where().eq("name", effects.getName());
                deleteBuilder.delete();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Every fifth position is an ad, for example positions 4, 9 and 14, where (position + 1) % 5
     * is zero; all other positions are content.
     */
    @Override
    public int getItemViewType(int position) {

        if ((position + 1) % 5 == 0 && position + 1 == 1) {
            return (TYPE_CONTENT);
        }
        if ((position + 1) % 5 == 0) {

            return (TYPE_AD);
        } else {
            return (TYPE_CONTENT);
        }
    }

    /**
     * ButterKnife.bind fills these fields through EdapterForAllVideos$HolderAppView_ViewBinding.
     */
    class HolderAppView extends RecyclerView.ViewHolder  {

        @BindView(R.id.ib_favorite)
        public ImageView favoriteBtn;

        @BindView(R.id.tv_theme_name)
        TextView effectNameTextView;

        @BindView(R.id.gradient_view)
        View effectGradientView;

        @BindView(R.id.iv_theme_image)
        PorterShapeImageView effectImageView;
        @BindView(R.id.color_rec)
        ImageView color_rec;

        HolderAppView(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }



    }

    /**
     * Gets the ORMLite helper on first use and caches it; every favorite lookup and write goes
     * through it.
     */
    private HelperDBase getHelper() {
        if (helperDBase == null) {
            helperDBase = OpenHelperManager.getHelper(context, HelperDBase.class);
        }
        return helperDBase;
    }

    public interface OnItemClickListener {
        void onItemClick(FilterEffects effect);
    }

    /**
     * The database decides, not the icon: a stored effect is removed and shown with the empty
     * heart, and an unstored one is saved and shown with the filled heart.
     */
    public void toggleFavorite(FilterEffects effect, HolderAppView holder, int position, View view) {

        if (isFavorite(effect)) {
            holder.favoriteBtn.setImageResource(R.drawable.ic_action_heart);
            clearFromDatabase(effect);
            // Only the favorites list removes the row on unfavorite; position must be a list
            // index, and the host is told when the list becomes empty.
            if (checkFavouriteList) {
                filterEffects.remove(position);
                notifyDataSetChanged();
                if (filterEffects.size() == 0) {
                    ((PractVideoSave) context).showEmptyListView();
                }
            }


        } else {
            holder.favoriteBtn.setImageResource(R.drawable.ic_action_heart_filled);
            try {
                attachEffectToFavorite(effect);
            } catch (SQLException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Appends to the current effect list instead of replacing it, then redraws every row.
     */
    public void videoAddList(List<FilterEffects> effects) {
        this.filterEffects.addAll(effects);
        notifyDataSetChanged();
    }

    /**
     * Stores the caller's list itself and empties listVideos, so later changes to that list appear
     * after the next notify.
     */
    public void changeVideoList(List<FilterEffects> effects) {
        listVideos.clear();
        this.filterEffects = effects;

        notifyDataSetChanged();
    }


    /**
     * Stores a fresh copy of the effect rather than the passed object, through the shared helper.
     */
    private void attachEffectToFavorite(FilterEffects effect) throws SQLException {
        Dao<FilterEffects, Integer> dao = getHelper().getVideoDao();
        // A new object with the same field values is built, so dao.create inserts a new row each
        // time an effect is favorited.
        FilterEffects favorite = new FilterEffects();
        favorite.setId(effect.getId());
        favorite.setName(effect.getName());
        favorite.setAsset_name(effect.getAsset_name());
        favorite.setImage_url(effect.getImage_url());
        favorite.setVideo_url(effect.getVideo_url());
        favorite.setAsset_url(effect.getAsset_url());
        favorite.setWidth(effect.getWidth());
        favorite.setHeight(effect.getHeight());
        favorite.setDuration(effect.getDuration());
        favorite.setFavorited(effect.getIsFavorited());
        dao.create(favorite);

    }

    /**
     * Each new ad holder picks one of two ad unit pairs, starts the shimmer placeholder and
     * requests a native ad from the network named by UtilsUsed.isadd. The ad loads once per holder
     * creation, not once per bind.
     */
    public class ADDViewHolder extends RecyclerView.ViewHolder  {
        NativeAdLayout fbNativeContainer;
        LinearLayout nativeLayout;
        RelativeLayout nativeArea;
        ShimmerFrameLayout nativeShimmer;

        public ADDViewHolder(View view) {
            super(view);

            // nextInt(1000) % 2 gives 0 or 1 with equal odds, choosing one of two ad unit pairs.
            int pick = new Random().nextInt(1000) % 2;
            {
                if (pick == 0) {
                    idAdmobNative = MyIDApps.ad_native1;
                    idFbookNative = MyIDApps.fbNative2;
                } else {
                    idAdmobNative = MyIDApps.ad_native3;
                    idFbookNative = MyIDApps.fbNative3;
                }
            }




            nativeLayout = view.findViewById(R.id.liii_native);
            nativeArea = view.findViewById(R.id.rel);
            nativeShimmer = view.findViewById(R.id.shimer_native);
            nativeShimmer.startShimmerAnimation();


            if (UtilsUsed.isadd.equalsIgnoreCase("admob")) {
                if (UtilsUsed.isShow) {
                    FrameLayout adNative = view.findViewById(R.id.ad_native);
                    AdmobAdsTak.admobNative2(context,
                            adNative,
                            idAdmobNative, nativeShimmer, nativeArea);
                }

            } else {
                if (UtilsUsed.isShow) {
                    fbNativeContainer = view.findViewById(R.id.native_ad_container22);
                    FacebookAdds.loadNativeAd2(context, fbNativeContainer,
                            idFbookNative, nativeShimmer, nativeArea, nativeLayout);

                }
            }

        }

    }


    /**
     * Stores the caller's path list itself and redraws.
     */
    public void replaceDownloadedVideos(List<String> list) {
        this.listVideos = list;
        notifyDataSetChanged();
    }

    /**
     * Scans every stored row and returns true if any has the same name; a database error is
     * printed and counts as not favorite.
     */
    private boolean isFavorite(FilterEffects effects) {
        try {
            Dao<FilterEffects, Integer> dao = getHelper().getVideoDao();
            List<FilterEffects> list = dao.queryForAll();
            boolean exists = false;

            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getName().equals(effects.getName())) {
                    exists = true;
                }
            }
            return exists;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * listVideos is counted only when checkDownloadedActivity is set and checkFavouriteList is
     * not; otherwise filterEffects is counted.
     */
    @Override
    public int getItemCount() {
        // Count = items + items / 4 ad slots, one after every four items. Example: 10 items give
        // 12 slots, with ads at 4 and 9; 9 items give 11.
        int count = 0;
        if (checkDownloadedActivity == false) {
            count = filterEffects.size() + filterEffects.size() / AD_DISPLAY_FREQUENCY;
        } else if (checkFavouriteList == true) {
            count = filterEffects.size() + filterEffects.size() / AD_DISPLAY_FREQUENCY;

        } else {
            count = listVideos.size() + listVideos.size() / AD_DISPLAY_FREQUENCY;

        }

        return count;

    }


    // Maps an adapter position to a list index, skipping the slots taken by ads.
    public static int getRealPosition(int position) {
        // Subtracts one for each completed group of five positions; for example, position 6 gives
        // 6 - 1 = 5 and position 11 gives 11 - 2 = 9. For an ad position such as 4 it returns 4,
        // which is the index of the next item.
        return position - position / 5;
    }


}
