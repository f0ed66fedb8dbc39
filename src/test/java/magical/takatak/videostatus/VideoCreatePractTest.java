/*
 * Covers the video creator screen. It opens with an installed template and cropped pictures, plays
 * a preview and lists the pictures in a reorderable strip. Next runs a real ffmpeg render behind a
 * progress dialog, and the test reads the arguments from the live child process. Progress is
 * checked against the log, and the output is checked with ffprobe before CollectionCreation opens.
 * Other tests cover replacing a picture through single-mode SelectImages, editing after a drag,
 * and the confirm-on-back dialog.
 */
package magical.takatak.videostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import magical.takatak.videostatus.ContentAdapter.EdapterPhotoSelect;
import magical.takatak.videostatus.ContentModel.FilterEffects;
import magical.takatak.videostatus.FileImportant.CollectionCreation;
import magical.takatak.videostatus.FileImportant.SelectImages;
import magical.takatak.videostatus.FileImportant.VideoCreatePract;
import magical.takatak.videostatus.FolderUtils.UtilContentStr;
import magical.takatak.videostatus.FolderUtils.Utils;

import org.junit.Test;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class VideoCreatePractTest extends AppTest {

    @Test
    public void nextRendersTheTemplateWithThePicturesAndOpensTheSavedScreen() throws Exception {
        FilterEffects effect = effect("loveframe.zip");
        ArrayList<String> images = pictures(2);
        VideoCreatePract screen = open(effect, images);
        PlayerView player = screen.findViewById(R.id.pv_video_player);
        // The preview player must already be set to play when the screen is ready.
        assertTrue(((SimpleExoPlayer) player.getPlayer()).getPlayWhenReady());
        RecyclerView strip = screen.findViewById(R.id.rv_image_selection);
        assertEquals(images, ((EdapterPhotoSelect) strip.getAdapter()).stringArrayList);

        screen.findViewById(R.id.cv_next).performClick();
        // Must run right after the click, while the ffmpeg child process still exists; once it
        // exits its arguments can no longer be read.
        List<String> command = runningFfmpegArguments();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        waitFor(() -> !progress.isShowing());
        String template = Utils.getDataDirPath(screen) + "loveframe";
        // Input 0 is the template's frame; each picture is looped for 2.5 s, scaled to 960x540 at
        // 25 fps. The xfade lasts 1 s at offset 2.5 - 1 = 1.5, so the clip runs 2.5 + 2.5 - 1 = 4
        // s, matching -t 4. The frame is overlaid last. The output path is left out here and
        // checked later.
        assertEquals(Arrays.asList("-y", "-nostdin", "-i", template + "/frame.png",
                "-loop", "1", "-t", "2.5", "-i", images.get(0), "-loop", "1", "-t", "2.5", "-i", images.get(1),
                "-filter_complex", "[1:v]scale=960:540,setsar=1,fps=25,format=yuv420p[a];[2:v]scale=960:540,"
                        + "setsar=1,fps=25,format=yuv420p[b];[a][b]xfade=transition=circleopen:duration=1:"
                        + "offset=1.5[x];[x][0:v]overlay=0:0,format=yuv420p[v]",
                "-map", "[v]", "-c:v", "libx264", "-pix_fmt", "yuv420p", "-an", "-r", "25", "-t", "4",
                "-crf", "26", "-movflags", "+faststart", "-flags", "+global_header", "-preset", "ultrafast"),
                command.subList(0, command.size() - 1));
        // expandPlaceholders swaps each brace token for a fixed ffmpeg word, in the order shown.
        assertEquals("alphamerge zoompan fade concat -filter_complex",
                screen.expandPlaceholders("{systembeta} {alphaversion} {scancode} {syscon} {system}"));
        float last = lastProgress();
        // The last progress logged must be near the end, between 95 and 100.
        assertTrue("progress " + last, last >= 95 && last <= 100);
        // CollectionCreation is opened after a delay, so the looper is moved on a second first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent saved = shadowOf(screen).getNextStartedActivity();
        assertEquals(CollectionCreation.class.getName(), saved.getComponent().getClassName());
        String video = saved.getStringExtra(UtilContentStr.SAVED_FILE_PATH);
        // The saved path passed on must be the very file ffmpeg wrote, its last argument.
        assertEquals(command.get(command.size() - 1), video);
        String probe = ffprobe(video);
        assertTrue(probe, probe.contains("codec_type=video"));
        float duration = Float.parseFloat(probe.replaceAll("(?s).*duration=([\\d.]+).*", "$1"));
        // The probed length must be within half a second of the effect's stated duration.
        assertEquals(effect.getDuration(), duration, 0.5);
    }

    @Test
    public void progressIsTheEncodedTimeOverTheEffectDurationCappedAt100() throws Exception {
        FilterEffects effect = effect("loveframe.zip");
        // A 2 s duration against a 4 s render makes encoded time / duration reach 2, so the
        // reported progress must stop at 100.
        effect.setDuration(2);
        VideoCreatePract screen = open(effect, pictures(2));
        screen.findViewById(R.id.cv_next).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        assertEquals(100f, lastProgress(), 0f);
    }

    @Test
    public void tappingAPictureReplacesItWithTheSingleModePick() throws Exception {
        ArrayList<String> images = pictures(2);
        VideoCreatePract screen = open(effect("loveframe.zip"), images);
        RecyclerView strip = laidOut(screen);
        // Tapping fl_image_select of the second picture must start single-mode SelectImages for a
        // result, with the template's 16:9 ratio.
        strip.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.fl_image_select).performClick();

        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(SelectImages.class.getName(), request.intent.getComponent().getClassName());
        assertTrue(request.intent.getBooleanExtra(UtilContentStr.SELECTING_ONE_IMAGE, false));
        assertEquals(16, request.intent.getIntExtra("ASPECT_X", 0));
        assertEquals(9, request.intent.getIntExtra("ASPECT_Y", 0));
        String picked = pictures(1).get(0);
        // A RESULT_OK carrying SINGLE_IMAGE_PATH replaces only the tapped position; the first
        // picture stays put.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putExtra(VideoCreatePract.SINGLE_IMAGE_PATH, picked));
        assertEquals(Arrays.asList(images.get(0), picked), ((EdapterPhotoSelect) strip.getAdapter()).stringArrayList);
    }

    @Test
    public void tappingAPictureWhoseTemplateEntryHasNoAspectTakesThePlayerRatio() throws Exception {
        FilterEffects effect = effect("loveframe.zip");
        File log = new File(installTemplate(Robolectric.buildActivity(Activity.class).get(), effect), "system_log.json");
        // Removes the aspect entry from the installed template's system_log.json, so the requested
        // ratio cannot come from the template; 16:9 must still be sent.
        Files.write(log.toPath(), new String(Files.readAllBytes(log.toPath()))
                .replace(", \"aspect\": {\"x\": 16, \"y\": 9}", "").getBytes());
        // launch rather than open, because open would install the template again and undo the
        // edit.
        VideoCreatePract screen = launch(effect, pictures(2));
        laidOut(screen).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.fl_image_select).performClick();

        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(SelectImages.class.getName(), request.getComponent().getClassName());
        assertEquals(16, request.getIntExtra("ASPECT_X", 0));
        assertEquals(9, request.getIntExtra("ASPECT_Y", 0));
    }

    @Test
    public void editAfterADragOpensThePictureThatWasMoved() throws Exception {
        ArrayList<String> images = pictures(2);
        String first = images.get(0);
        VideoCreatePract screen = open(effect("loveframe.zip"), images);
        RecyclerView strip = laidOut(screen);
        ((EdapterPhotoSelect) strip.getAdapter()).onItemMove(0, 1);
        laidOut(screen).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.fl_image_edit).performClick();

        Intent editor = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(first, editor.getStringExtra("source_path"));
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        VideoCreatePract screen = open(effect("loveframe.zip"), pictures(2));
        screen.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Cancel must close the dialog and keep the screen; a second back press with Yes then
        // finishes it.
        dialog.findViewById(R.id.bt_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        dialog.findViewById(R.id.bt_yes).performClick();
        assertTrue(screen.isFinishing());
    }

    private static VideoCreatePract open(FilterEffects effect, ArrayList<String> images) throws Exception {
        // Any Activity serves as the context for installing the template, which must happen before
        // the creator screen is built.
        installTemplate(Robolectric.buildActivity(Activity.class).get(), effect);
        return launch(effect, images);
    }

    /** The creator screen for an installed template, as SelectImages opens it. */
    private static VideoCreatePract launch(FilterEffects effect, ArrayList<String> images) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoCreatePract.class)
                .putExtra(UtilContentStr.EFFECT, Parcels.wrap(effect))
                .putExtra(UtilContentStr.IMAGE_ARRAY, Parcels.wrap(images));
        VideoCreatePract screen = Robolectric.buildActivity(VideoCreatePract.class, intent).setup().get();
        View next = screen.findViewById(R.id.cv_next);
        // cv_next becomes visible only once the screen is ready, so callers get a usable screen.
        waitFor(() -> next.getVisibility() == View.VISIBLE);
        return screen;
    }

    /** The picture strip, laid out as a frame would. */
    private static RecyclerView laidOut(VideoCreatePract screen) {
        RecyclerView strip = screen.findViewById(R.id.rv_image_selection);
        // An exact 1000x300 measure and layout creates the view holders that
        // findViewHolderForAdapterPosition needs.
        strip.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 1000, 300);
        return strip;
    }

    /** Real 16:9 PNGs, the template's aspect, as the crop step leaves them. */
    private static ArrayList<String> pictures(int count) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
            Graphics g = image.getGraphics();
            // Colour depends on i so the pictures differ: i = 0 gives (0, 90, 200), i = 1 gives
            // (40, 90, 160); 200 - 40 * i stays valid only up to i = 5.
            g.setColor(new Color(40 * i, 90, 200 - 40 * i));
            g.fillRect(0, 0, 320, 180);
            // Each picture gets its own temp file in the app's cache dir, so repeated calls never
            // collide.
            File file = File.createTempFile("pick", ".png", RuntimeEnvironment.getApplication().getCacheDir());
            ImageIO.write(image, "png", file);
            paths.add(file.getAbsolutePath());
        }
        return paths;
    }

    /** The arguments of the ffmpeg process the stand-in started, read while it runs. */
    private static List<String> runningFfmpegArguments() {
        for (ProcessHandle child : ProcessHandle.current().children().toArray(ProcessHandle[]::new)) {
            // Scans this JVM's direct children; a process whose arguments cannot be read gives an
            // empty array, and the length check skips it.
            String[] args = child.info().arguments().orElse(new String[0]);
            if (child.info().command().orElse("").endsWith("ffmpeg") && args.length > 1) {
                return Arrays.asList(args);
            }
        }
        throw new AssertionError("no ffmpeg running");
    }

    private static float lastProgress() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FFMPEG_PROGRESS: ");
        assertFalse(logs.isEmpty());
        // Takes the newest log under the progress tag and parses the number left after the fixed
        // prefix is removed.
        return Float.parseFloat(logs.get(logs.size() - 1).msg.replace("=======PROGRESS======== ", ""));
    }

    private static String ffprobe(String video) throws Exception {
        // Asks ffprobe only for stream types and the format duration as plain key=value lines;
        // stderr is merged so errors appear in the failure message when the exit code is not 0.
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries",
                "stream=codec_type:format=duration", "-of", "default=nw=1", video).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        assertEquals(out, 0, p.waitFor());
        return out;
    }
}
