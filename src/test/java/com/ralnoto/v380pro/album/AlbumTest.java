package com.ralnoto.v380pro.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ralnoto.v380pro.Cloud;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.account.SignOutTest;
import com.google.android.material.tabs.TabLayout;
import com.ralnoto.v380pro.activities.AlbumActivity;
import com.ralnoto.v380pro.activities.AlbumPlayVideoActivity;
import com.ralnoto.v380pro.activities.AlbumViewImageActivity;
import com.ralnoto.v380pro.adapters.AlbumImageAdapter;
import com.ralnoto.v380pro.entities.AlbumImageInfo;
import com.ralnoto.v380pro.entities.AlbumVideoInfo;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.trustyapp.gridheaders.TrustyGridGridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The album (AlbumActivity, as the Me tab opens it): the pictures the app saved under its album folder
 * are listed newest first, one opens in AlbumViewImageActivity, selected ones are deleted; a saved video
 * opens in AlbumPlayVideoActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

    /**
     * The phone's media index (the MediaStore provider of the host) over the files on its shared
     * storage: images under DCIM and Pictures, videos under DCIM; a delete request is answered with the
     * system's confirmation, which the test gives by {@link #confirmDeleteRequest()}.
     */
    public static class MediaIndex extends ContentProvider {
        static final List<String> paths = new ArrayList<>();
        static final List<Uri> deleteRequest = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        private static void collect(File dir, String suffix, List<File> out) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isDirectory()) {
                        collect(file, suffix, out);
                    } else if (file.getName().endsWith(suffix)) {
                        out.add(file);
                    }
                }
            }
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            String kind = uri.getPathSegments().get(1);
            List<File> files = new ArrayList<>();
            if (kind.equals("images")) {
                collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".jpg", files);
                collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), ".jpg", files);
            } else if (kind.equals("video")) {
                collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".mp4", files);
            }
            MatrixCursor cursor = new MatrixCursor(projection);
            for (File file : files) {
                if (!paths.contains(file.getPath())) {
                    paths.add(file.getPath());
                }
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    switch (projection[i]) {
                        case MediaStore.MediaColumns._ID: row[i] = paths.indexOf(file.getPath()) + 1; break;
                        case MediaStore.MediaColumns.DATA: row[i] = file.getPath(); break;
                        case MediaStore.MediaColumns.DATE_ADDED: row[i] = file.lastModified() / 1000; break;
                        case MediaStore.MediaColumns.DISPLAY_NAME: row[i] = file.getName(); break;
                        default: row[i] = 0;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            File file = new File(paths.get((int) ContentUris.parseId(uri) - 1));
            return file.delete() ? 1 : 0;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // MediaStore.createDeleteRequest: the system asks the user, here through a pending intent
            deleteRequest.clear();
            ClipData uris = extras.getParcelable("clip_data");
            for (int i = 0; i < uris.getItemCount(); i++) {
                deleteRequest.add(uris.getItemAt(i).getUri());
            }
            Bundle result = new Bundle();
            result.putParcelable("result", PendingIntent.getActivity(getContext(), 0,
                    new Intent("android.provider.action.CONFIRM_DELETE"), PendingIntent.FLAG_IMMUTABLE));
            return result;
        }

        /** The user confirms the system's delete dialog. */
        static void confirmDeleteRequest() {
            for (Uri uri : deleteRequest) {
                new File(paths.get((int) ContentUris.parseId(uri) - 1)).delete();
            }
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        MediaIndex.paths.clear();
        Robolectric.setupContentProvider(MediaIndex.class, MediaStore.AUTHORITY);
        Cloud.freshTaps();
    }

    /** A picture saved by the app, as its screenshots are: in its album folder, at the given time. */
    private static File savedPicture(File dir, String name, long time) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        file.setLastModified(time);
        return file;
    }

    /**
     * The number of pictures (or videos) the album's grid shows (its header and filler cells left out), or -1
     * while its list and the grid's counts differ (the list refilled before the grid is told).
     */
    private static int pictures(Activity album) {
        return items(album.findViewById(R.id.gv_photos_layout), AlbumImageInfo.class);
    }

    private static int items(GridView grid, Class<?> kind) {
        int count = 0;
        try {
            for (int i = 0; i < grid.getCount(); i++) {
                if (kind.isInstance(grid.getItemAtPosition(i))) {
                    count++;
                }
            }
        } catch (IndexOutOfBoundsException reloading) {
            return -1;
        }
        return count;
    }

    /** Waits, with the main thread held, until the album's load threads have ended. */
    private static void awaitLoadThreadsEnded() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15_000;
        while (Thread.getAllStackTraces().keySet().stream()
                .anyMatch(thread -> thread.getClass().getName().endsWith("$LoadImageDataThread"))) {
            assertTrue("timed out waiting for the load threads", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
    }

    private static void tapPicture(Activity album, int index) {
        TrustyGridGridView grid = album.findViewById(R.id.gv_photos_layout);
        Cloud.tapItem(grid, grid.getRealPosition(index));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The album as the Me tab opens it, for a signed-in user who lets the app read the phone's pictures and videos. */
    private static AlbumActivity openAlbum() throws Exception {
        Cloud.connect();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO);
        Intent next = SignOutTest.fromMeTab(Cloud.openHome(Cloud.register("album")), R.id.tv_me_my_album);
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, next).setup().get();
        // the user looks before the first tap (the album drops a tap within 500 ms of the last)
        Thread.sleep(600);
        return album;
    }

    @Test
    public void savedPicturesAreListedNewestFirstAndOneOpens() throws Exception {
        File albumDir = new File(GlobalDefines.getImageFilePath());
        long now = System.currentTimeMillis();
        savedPicture(albumDir, "31000301_older.jpg", now - 3_600_000L);
        savedPicture(albumDir, "31000301_newer.jpg", now - 60_000L);
        // a picture of another app is not the album's
        savedPicture(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera"), "other.jpg", now);

        AlbumActivity album = openAlbum();
        Cloud.await("the pictures", () -> pictures(album) == 2);
        assertFalse(album.findViewById(R.id.ll_empty_layout).isShown());

        tapPicture(album, 0);
        Intent view = shadowOf(album).getNextStartedActivity();
        assertEquals(AlbumViewImageActivity.class.getName(), view.getComponent().getClassName());
        Activity viewer = Robolectric.buildActivity(AlbumViewImageActivity.class, view).setup().get();
        assertEquals("31000301_newer.jpg", ((TextView) viewer.findViewById(R.id.tv_gallery_view_photo_title)).getText().toString());
        ((ViewPager) viewer.findViewById(R.id.vp_gallery_view_photo)).setCurrentItem(1);
        assertEquals("31000301_older.jpg", ((TextView) viewer.findViewById(R.id.tv_gallery_view_photo_title)).getText().toString());
    }

    @Test
    public void selectedPicturesAreDeletedAfterTheSystemConfirms() throws Exception {
        File albumDir = new File(GlobalDefines.getImageFilePath());
        long now = System.currentTimeMillis();
        File kept = savedPicture(albumDir, "31000302_kept.jpg", now - 3_600_000L);
        File deleted = savedPicture(albumDir, "31000302_deleted.jpg", now - 60_000L);
        AlbumActivity album = openAlbum();
        Cloud.await("the pictures", () -> pictures(album) == 2);

        // edit mode; delete with nothing selected only says so
        Cloud.tap(album.findViewById(R.id.btn_right_common_top_bar));
        Thread.sleep(600);
        Cloud.tap(album.findViewById(R.id.iv_album_delete));
        assertEquals(album.getString(R.string.str_album_delete_or_share_no_file_select), Cloud.toast());

        tapPicture(album, 0);
        Thread.sleep(600);
        Cloud.tap(album.findViewById(R.id.iv_album_delete));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        Cloud.tap(confirm.findViewById(R.id.tv_confirm));
        shadowOf(Looper.getMainLooper()).idle();
        // the system is asked to delete the selected picture only
        assertEquals(1, MediaIndex.deleteRequest.size());
        assertTrue(deleted.exists());

        MediaIndex.confirmDeleteRequest();
        shadowOf(album).callOnActivityResult(1010, Activity.RESULT_OK, null);
        // the reload reads the index on its own thread; the grid's list changes only on the main thread
        awaitLoadThreadsEnded();
        assertEquals(2, pictures(album));
        Cloud.await("the list without it", () -> pictures(album) == 1);
        assertFalse(deleted.exists());
        assertTrue(kept.exists());
    }

    @Test
    public void savedVideoOpensInItsPlayer() throws Exception {
        // a recording of the live player: its video folder, named by GlobalDefines.getRecordFileName
        File video = savedPicture(new File(GlobalDefines.getVideoFilePath()), "20240310101500_31000302.mp4",
                System.currentTimeMillis() - 60_000L);

        AlbumActivity album = openAlbum();
        Cloud.tap(((TabLayout) album.findViewById(R.id.tl_gallery_title)).getTabAt(1).view);
        shadowOf(Looper.getMainLooper()).idle();
        TrustyGridGridView grid = album.findViewById(R.id.gv_videos_layout);
        // the pager scrolls to the videos as frames are drawn (Robolectric draws none: each wait runs the pager's scroll)
        View pager = album.findViewById(R.id.vp_album);
        Cloud.await("the video on its page", () -> {
            pager.computeScroll();
            return items(grid, AlbumVideoInfo.class) == 1 && grid.getGlobalVisibleRect(new android.graphics.Rect());
        });
        Cloud.tapItem(grid, grid.getRealPosition(0));
        Intent play = shadowOf(album).getNextStartedActivity();
        assertEquals(AlbumPlayVideoActivity.class.getName(), play.getComponent().getClassName());

        Activity player = Robolectric.buildActivity(AlbumPlayVideoActivity.class, play).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player.isFinishing());
        assertEquals(video.getName(), ((TextView) player.findViewById(R.id.tv_album_play_video_title)).getText().toString());

        // its controls name themselves: the word beside the delete
        assertTrue(Cloud.find(player.findViewById(R.id.cl_play_video_share_delete), player.getString(R.string.str_delete)).isShown());
        // its delete, confirmed: the phone's index drops the file and the player, left with none, closes
        Cloud.tap(player.findViewById(R.id.iv_album_play_video_delete));
        shadowOf(Looper.getMainLooper()).idle();
        Cloud.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_base_confirm));
        Cloud.await("the player closed", player::isFinishing);
        assertFalse(video.exists());
    }

    /** A video the user paused stays paused when the app comes back from the background. */
    @Test
    public void pausedVideoStaysPausedAfterTheBackground() throws Exception {
        savedPicture(new File(GlobalDefines.getVideoFilePath()), "20240310101500_31000303.mp4",
                System.currentTimeMillis() - 60_000L);

        AlbumActivity album = openAlbum();
        Cloud.tap(((TabLayout) album.findViewById(R.id.tl_gallery_title)).getTabAt(1).view);
        shadowOf(Looper.getMainLooper()).idle();
        TrustyGridGridView grid = album.findViewById(R.id.gv_videos_layout);
        View pager = album.findViewById(R.id.vp_album);
        Cloud.await("the video on its page", () -> {
            pager.computeScroll();
            return items(grid, AlbumVideoInfo.class) == 1 && grid.getGlobalVisibleRect(new android.graphics.Rect());
        });
        Cloud.tapItem(grid, grid.getRealPosition(0));
        ActivityController<AlbumPlayVideoActivity> screen = Robolectric.buildActivity(AlbumPlayVideoActivity.class,
                shadowOf(album).getNextStartedActivity()).setup();
        Activity player = screen.get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView state = player.findViewById(R.id.tv_album_play_video_play_or_pause);
        assertEquals(player.getString(R.string.str_alarm_message_pause), state.getText().toString());

        Cloud.tap(player.findViewById(R.id.iv_album_play_video_play_or_pause));
        assertEquals(player.getString(R.string.str_alarm_message_play), state.getText().toString());
        // the home key, then back to the app
        screen.pause().stop();
        screen.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(player.getString(R.string.str_alarm_message_play), state.getText().toString());
    }

    @Test
    public void picturesAreGroupedByTheirLocalDay() {
        Calendar day = Calendar.getInstance();
        day.set(2024, Calendar.MARCH, 10, 0, 0, 1);
        long firstSecond = day.getTimeInMillis() / 1000;
        List<AlbumImageInfo> pictures = new ArrayList<>();
        for (long time : new long[]{firstSecond + 86_398, firstSecond, firstSecond - 2}) {
            AlbumImageInfo info = new AlbumImageInfo();
            info.setDate(time);
            pictures.add(info);
        }
        AlbumImageAdapter adapter = new AlbumImageAdapter(RuntimeEnvironment.getApplication(), pictures);

        // 00:00:01 and 23:59:59 of one day share a header; 23:59:59 of the day before does not
        assertEquals(adapter.getHeaderId(0), adapter.getHeaderId(1));
        assertNotEquals(adapter.getHeaderId(1), adapter.getHeaderId(2));
        TextView header = adapter.getHeaderView(0, null, null).findViewById(R.id.tv_date);
        assertEquals("2024-03-10", header.getText().toString());
    }
}
