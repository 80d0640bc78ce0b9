/*
 * Drives the app's post screens under Robolectric against the StubServer that JobsBase starts
 * fresh for each test. Each test first seeds accounts, posts, likes, comments and gifts through
 * direct HTTP calls, then builds or follows screens, clicks views and checks the text shown, the
 * screen started with its extras, or what the server stored. The private helpers build on each
 * other: myGrid builds the signed-in tab screen and waits on its grid, and postScreen clicks the
 * first cell and takes the PostExpantActivity that click starts. All waiting goes through
 * JobsBase.waitFor, which turns the main looper until a condition holds or fails after 15 seconds.
 */
package com.prinevex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prinevex.activities.CommentsActivity;
import com.prinevex.activities.GiftActivity;
import com.prinevex.activities.HashTagActivity;
import com.prinevex.activities.LikesActivity;
import com.prinevex.activities.MainActivity;
import com.prinevex.activities.MainActivityTab;
import com.prinevex.activities.NewPostActivity;
import com.prinevex.activities.PostExpantActivity;
import com.prinevex.activities.Report_Activity;
import com.prinevex.fragments.ProfileFragment;
import com.prinevex.fragments.UserProfileFragment;
import com.prinevex.global.Global;
import com.prinevex.global.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import ly.img.android.ui.activities.CameraPreviewActivity;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PostTest extends JobsBase {

    /** A profile's grid, loaded to n posts. */
    private static GridView grid(Activity profile, int n) {
        // A one-element array, because the lambda cannot assign a local; it keeps the view found
        // on the last poll so it can be returned. The count must equal n exactly, so a grid that
        // shows more or fewer cells times out.
        GridView[] grid = new GridView[1];
        waitFor(() -> (grid[0] = profile.findViewById(R.id.gridviewProfile)) != null && grid[0].getAdapter() != null
                && grid[0].getAdapter().getCount() == n);
        return grid[0];
    }

    /** MainActivityTab as signed in, with my grid. */
    private static GridView myGrid(int n) {
        // Each call builds a new MainActivityTab, so it loads the grid from the server again; it
        // relies on signIn having stored the token.
        return grid(Robolectric.buildActivity(MainActivityTab.class).setup().get(), n);
    }

    /** The screen of my only post, from my grid. */
    private static PostExpantActivity postScreen() {
        GridView grid = myGrid(1);
        // getView builds a new cell from the adapter rather than using one on screen; clicking its
        // image is what opens the post.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.imageView_grid).performClick();
        PostExpantActivity screen = next(PostExpantActivity.class);
        // A non-empty user name means the post's details have come back from the server.
        waitFor(() -> text(screen, R.id.txtUserName).length() > 0);
        return screen;
    }

    private static <T extends Activity> T open(Class<T> screen, String key, String value) {
        // The single string extra is how these screens receive the post or user they show.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, value);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Intent started(View root, int id, Class<?> screen) {
        root.findViewById(id).performClick();
        // getNextStartedActivity takes the intent off the queue, so successive calls each see only
        // the screen their own click started.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    /** waitFor with frames paused: a frame on each turn, as a layout asked for holds the main queue back till then. */
    private static void frames(BooleanSupplier condition) {
        waitFor(() -> {
            // Advancing the clock 16 ms each turn lets one paused frame run, because waitFor's own
            // idle does not move time forward.
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    private static View row(ListView list, int n, int i) {
        // At least n rather than exactly n, since a list can also hold a loading footer row.
        waitFor(() -> list.getAdapter().getCount() >= n);
        return list.getAdapter().getView(i, null, list);
    }

    @Test
    public void postScreenFromMyGrid() throws Exception {
        String me = signIn("ann"), bob = register("bob");
        String id = post(me, "Sunset #beach").get("post_id").getAsString();
        http("POST", "api/v1/likes", bob, "post_id", id);
        http("POST", "api/v1/comments", bob, "post_id", id, "content", "nice");
        // Bob needs credit before he can send a gift.
        server.addCredit("bob@example.com", 500);
        http("POST", "api/v1/gifts", bob, "recipient_id", userId(me), "catalog_id", "1", "post_id", id);
        View v = postScreen().getWindow().getDecorView();
        assertEquals("1 Likes", text(v, R.id.txtLikes));
        assertEquals("1 Comments", text(v, R.id.txtComments));
        assertEquals("1 Gifts", text(v, R.id.txtGifts));
        assertEquals("Sunset #beach", text(v, R.id.txtDescription));
        // Each started call pops the intent its click produced, so the order of these checks does
        // not affect one another.
        assertEquals(id, started(v, R.id.txtLikes, LikesActivity.class).getStringExtra("ID"));
        Intent comments = started(v, R.id.txtComments, CommentsActivity.class);
        assertEquals(id, comments.getStringExtra("ID"));
        // From the post screen the comments screen is opened with "Hide" as its CommentsId extra.
        assertEquals("Hide", comments.getStringExtra("CommentsId"));
        assertEquals(id, started(v, R.id.txtGifts, GiftActivity.class).getStringExtra("ID"));
        assertEquals(id, started(v, R.id.txtReport, Report_Activity.class).getStringExtra("ID"));
        assertEquals(userId(me), started(v, R.id.layoutOwner, UserProfileFragment.class).getStringExtra("User_id"));
    }

    @Test
    public void postScreenFromAnotherUsersProfile() throws Exception {
        signIn("ann");
        String bob = register("bob");
        String id = post(bob, "Hello").get("post_id").getAsString();
        GridView grid = grid(open(UserProfileFragment.class, "User_id", userId(bob)), 1); // as links open it
        // Unlike postScreen, this goes through the grid's item click listener instead of the cell
        // image's own click.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        PostExpantActivity screen = next(PostExpantActivity.class);
        // Waiting for "bob" rather than any name shows the post of the other user was loaded.
        waitFor(() -> text(screen, R.id.txtUserName).equals("bob"));
        assertEquals("Hello", text(screen, R.id.txtDescription));
    }

    @Test
    public void likersOfAPost() throws Exception {
        String me = signIn("ann"), bob = register("bob"), cy = register("cy");
        String id = post(me, "Mine").get("post_id").getAsString();
        http("POST", "api/v1/likes", bob, "post_id", id);
        http("POST", "api/v1/likes", cy, "post_id", id);
        PostExpantActivity screen = postScreen();
        screen.findViewById(R.id.txtLikes).performClick();
        LikesActivity likes = next(LikesActivity.class);
        ListView list = likes.findViewById(R.id.listView);
        // n is 2 so that both likers have loaded before the first row is read; they appear in the
        // order the likes were made.
        View first = row(list, 2, 0);
        assertEquals("bob", text(first, R.id.txtName));
        assertEquals("cy", text(row(list, 2, 1), R.id.txtName));
        Intent profile = started(first, R.id.layoutExplore1, UserProfileFragment.class);
        assertEquals(userId(bob), profile.getStringExtra("User_id"));
    }

    @Test
    public void commentsOfAPostAndAddingOne() throws Exception {
        String me = signIn("ann"), bob = register("bob");
        String id = post(me, "Mine").get("post_id").getAsString();
        http("POST", "api/v1/comments", bob, "post_id", id, "content", "nice");
        GridView grid = myGrid(1);
        // The static ListGrid view switches the profile from grid to list.
        ProfileFragment.ListGrid.performClick(); // my posts as a list
        // The list view sits next to the grid under the same parent.
        ListView list = ((View) grid.getParent()).findViewById(R.id.listViewProfile);
        row(list, 2, 0).findViewById(R.id.ListLikecomment).performClick(); // the post and the loading footer
        CommentsActivity comments = next(CommentsActivity.class);
        EditText edit = comments.findViewById(R.id.editComment);
        // Opening from a list row's comment button puts the focus in the comment box.
        assertTrue(edit.isFocused());
        ListView shown = comments.findViewById(R.id.listView);
        assertEquals("bob", text(row(shown, 1, 0), R.id.txtUserName));
        // An empty send only marks the field as required.
        comments.findViewById(R.id.txtSend).performClick();
        assertEquals(comments.getString(R.string.required_field), edit.getError().toString());
        edit.setText("thanks");
        comments.findViewById(R.id.txtSend).performClick();
        // Waiting for two rows shows the new comment was appended after bob's.
        View mine = row(shown, 2, 1);
        assertEquals("ann", text(mine, R.id.txtUserName));
        assertEquals("thanks", text(mine, R.id.txtContent));
        // The comment is also checked on the server, through the feed with comments expanded.
        assertTrue(http("GET", "api/v1/feeds/" + id + "?expand=comments", me).contains("\"content\":\"thanks\""));
    }

    @Test
    public void giftsOfAPost() throws Exception {
        String me = signIn("ann"), bob = register("bob"), cy = register("cy");
        String id = post(me, "Mine").get("post_id").getAsString();
        // The credit amounts equal the coin values the list shows for catalog items 1 and 2.
        server.addCredit("bob@example.com", 500);
        server.addCredit("cy@example.com", 1000);
        http("POST", "api/v1/gifts", bob, "recipient_id", userId(me), "catalog_id", "1", "post_id", id);
        http("POST", "api/v1/gifts", cy, "recipient_id", userId(me), "catalog_id", "2", "post_id", id);
        postScreen().findViewById(R.id.txtGifts).performClick();
        GiftActivity gifts = next(GiftActivity.class);
        ListView list = gifts.findViewById(R.id.listView);
        String[] names = {"bob", "cy"}, coins = {"500", "1000"};
        int[] images = {R.drawable.fivehun, R.drawable.thoundrm};
        for (int i = 0; i < 2; i++) {
            int n = i;
            // The row is rebuilt on each poll, so the wait sees the name once it arrives.
            waitFor(() -> text(row(list, 2, n), R.id.username).equals(names[n])); // the senders' names come last
            View gift = row(list, 2, i);
            // Exact text expected in the points field of each gift row.
            assertEquals("Gift:   Coins: " + coins[i], text(gift, R.id.points));
            ImageView image = gift.findViewById(R.id.giftimage);
            // getCreatedFromResId tells which drawable resource the image came from: fivehun for
            // the first gift, thoundrm for the second.
            assertEquals(images[i], shadowOf(image.getDrawable()).getCreatedFromResId());
        }
        // A fresh post without gifts has to show the NoGift view.
        GiftActivity noGift = open(GiftActivity.class, "ID", post(me, "None").get("post_id").getAsString());
        waitFor(() -> noGift.findViewById(R.id.NoGift).getVisibility() == View.VISIBLE);
        // The wait dialog must close even when the list is empty.
        assertFalse(loading());
    }

    /** Whether the last dialog shown, a screen's "Please wait", still shows. */
    private static boolean loading() {
        // The latest dialog of the whole test; with none shown yet this gives false.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing();
    }

    @Test
    public void giftsOfAPostOfflineOrWithTheServerDown() throws Exception {
        String id = post(signIn("ann"), "Mine").get("post_id").getAsString();
        ConnectivityManager c = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = c.getActiveNetworkInfo();
        // With no active network the screen toasts during setup and sends no request.
        shadowOf(c).setActiveNetworkInfo(null);
        open(GiftActivity.class, "ID", id);
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertFalse(loading());

        shadowOf(c).setActiveNetworkInfo(online);
        // Network back but server stopped, so the request fails and the screen has to close its
        // wait dialog and toast.
        server.stop();
        open(GiftActivity.class, "ID", id);
        waitFor(() -> !loading());
        assertEquals("Server error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reportAPost() throws Exception {
        String me = signIn("ann");
        String id = post(me, "Mine").get("post_id").getAsString();
        postScreen().findViewById(R.id.txtReport).performClick();
        Report_Activity report = next(Report_Activity.class);
        report.findViewById(R.id.spam).performClick();
        report.findViewById(R.id.Donepost).performClick();
        // The screen finishes after the report has been sent.
        waitFor(report::isFinishing);
        // The server's private complains store is read by reflection; its text has to contain this
        // post with reason 1.
        Field store = StubServer.class.getDeclaredField("complains");
        store.setAccessible(true);
        assertTrue(store.get(server).toString().contains("\"post_id\":" + id + ",\"reason\":1,")); // spam
    }

    @Test
    public void hashtagFromADescription() throws Exception {
        String me = signIn("ann"), bob = register("bob");
        post(bob, "Waves #beach");
        post(bob, "City #town");
        post(me, "Sunset #beach");
        TextView description = postScreen().findViewById(R.id.txtDescription);
        Spanned text = (Spanned) description.getText();
        // Each hashtag in the description becomes a ClickableSpan; the post has one tag, so the
        // first span is #beach.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(description);
        HashTagActivity tag = next(HashTagActivity.class);
        waitFor(() -> ((GridView) tag.findViewById(R.id.Gridtag)).getAdapter().getCount() == 2); // the two #beach posts
    }

    @Test
    public void hashtagWhenTheSignInIsNoLongerKnown() throws Exception {
        // A token the server does not know, so its requests are refused.
        Utils.setStringSetting(RuntimeEnvironment.getApplication(), "", "Bearer ended"); // as after a sign-in elsewhere
        HashTagActivity tag = open(HashTagActivity.class, "Description", "#beach");
        // The refusal answer arrives after background work, so the dialog is awaited.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog relogin = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(relogin.isShowing());
        assertEquals("This user Already login into other device..please Relogin!", shadowOf(relogin).getMessage().toString());
        assertEquals(tag.getWindow().getAttributes().token, relogin.getWindow().getAttributes().token); // on the screen's window
    }

    @Test
    public void tagSearch() throws Exception {
        String me = signIn("ann");
        post(me, "Waves #beach");
        post(me, "Sand #beach #sun");
        post(me, "City #town");
        MainActivityTab main = (MainActivityTab) myGrid(3).getContext();
        main.findViewById(R.id.txtTabTags).performClick();
        // Runs the tab switch now so the search box exists before it is looked up.
        main.getSupportFragmentManager().executePendingTransactions();
        ((EditText) main.findViewById(R.id.Search_edit_tags)).setText("b");
        ((EditText) main.findViewById(R.id.Search_edit_tags)).setText("bea"); // typed on before the answer for "b"
        // Both searches run one after the other on the serial executor; settle waits until both
        // answers are shown before the list is read.
        settle();
        ListView list = main.findViewById(R.id.listViewtags);
        assertEquals(1, list.getAdapter().getCount());
        View tag = row(list, 1, 0);
        assertEquals("#beach", text(tag, R.id.txtName));
        // The tag row shows how many posts carry the tag, here two.
        assertEquals("2 post", text(tag, R.id.imageurl));
        tag.findViewById(R.id.txtName).performClick();
        HashTagActivity screen = next(HashTagActivity.class);
        waitFor(() -> ((GridView) screen.findViewById(R.id.Gridtag)).getAdapter().getCount() == 2);
    }

    @Test
    public void tagSearchOnceTheNetworkIsBackAndLeftBeforeItsAnswer() throws Exception {
        post(signIn("ann"), "Waves #beach");
        MainActivityTab main = (MainActivityTab) myGrid(1).getContext();
        ConnectivityManager manager = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager network = shadowOf(manager);
        NetworkInfo connected = manager.getActiveNetworkInfo();
        // The Tags tab opens while offline; the network is back before typing, so the search still
        // reaches the server.
        network.setActiveNetworkInfo(null); // while the Tags tab opens
        main.findViewById(R.id.txtTabTags).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        network.setActiveNetworkInfo(connected);
        ((EditText) main.findViewById(R.id.Search_edit_tags)).setText("bea");
        assertEquals("#beach", text(row(main.findViewById(R.id.listViewtags), 1, 0), R.id.txtName));

        ((EditText) main.findViewById(R.id.Search_edit_tags)).setText("be");
        // Leaving the Tags tab while the "be" search is still on its way.
        main.findViewById(R.id.txtTabProfile).performClick(); // before the answer for "be"
        main.getSupportFragmentManager().executePendingTransactions();
        // settle lets that late answer come back after the tab has gone; the test passes as long
        // as nothing throws.
        settle();
    }

    @Test
    public void newPostWithPhotoShowsInMyGrid() throws Exception {
        String me = signIn("ann");
        ((MainActivityTab) myGrid(0).getContext()).findViewById(R.id.imgNewPost).performClick();
        NewPostActivity screen = next(NewPostActivity.class);
        EditText description = screen.findViewById(R.id.editDescription);
        description.setText("First #post");
        screen.findViewById(R.id.txtPost).performClick();
        // Posting without a photo only toasts.
        assertEquals(screen.getString(R.string.please_select_photo), ShadowToast.getTextOfLatestToast());
        Robolectric.setupContentProvider(Album.class, "album");
        screen.findViewById(R.id.imgPost).performClick();
        // Item 1 of the photo source dialog opens the gallery; item 0 below opens the camera.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // from the gallery
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://album/1")));
        // The album row has no file path, so the photo cannot be used.
        assertEquals(screen.getString(R.string.photo_selection_is_failed), ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.imgPost).performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent; // the camera app
        // The camera result carries no data; the screen takes the photo from temp.jpg in TEMP_DIR,
        // so it is written before the result arrives.
        new File(Global.TEMP_DIR).mkdirs();
        Files.write(new File(Global.TEMP_DIR, "temp.jpg").toPath(), png());
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        // With a photo but an empty description the description is marked required.
        description.setText("");
        screen.findViewById(R.id.txtPost).performClick();
        assertEquals(screen.getString(R.string.required_field), description.getError().toString());
        description.setText("First #post");
        screen.findViewById(R.id.txtPost).performClick();
        waitFor(screen::isFinishing);
        // The server has to have the post before the grid is checked.
        assertTrue(http("GET", "api/v1/posts", me).contains("\"First #post\""));
        // A new tab screen reloads the grid, and its cell has to end with a loaded bitmap.
        GridView mine = myGrid(1);
        ImageView cell = mine.getAdapter().getView(0, null, mine).findViewById(R.id.imageView_grid);
        waitFor(() -> cell.getDrawable() instanceof BitmapDrawable);
    }

    /** A photo album whose items have no local file (no _data path), as albums kept online answer. */
    public static class Album extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * One row of nulls for whichever columns are asked, so a lookup of the file path yields
         * null.
         */
        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(columns);
            // An Object array of that length holds only nulls, one per column.
            c.addRow(new Object[columns.length]);
            return c;
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    @Test
    public void newPostFromTheCamera() throws Exception {
        String me = signIn("ann");
        ShadowChoreographer.setPaused(true); // ChatsFragment asks for a new layout on each layout
        MainActivityTab main = Robolectric.buildActivity(MainActivityTab.class).setup().get();
        // frames instead of waitFor, because with frames paused the main queue is held back until
        // a frame runs.
        frames(() -> Global.gMyUserInfo != null);
        main.findViewById(R.id.txtTabChats).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        // The new-chat button starts MainActivity, which in turn starts the camera preview for a
        // result.
        main.findViewById(R.id.imgNewChat).performClick();
        MainActivity camera = next(MainActivity.class);
        ShadowActivity.IntentForResult preview = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(CameraPreviewActivity.class.getName(), preview.intent.getComponent().getClassName());
        // Builds the preview screen the intent asks for and reads what it sets as its result.
        ShadowActivity shot = shadowOf(Robolectric.buildActivity(CameraPreviewActivity.class, preview.intent)
                .setup().get());
        // Hands that result back to MainActivity as the system would, which leads it to start
        // NewPostActivity.
        shadowOf(camera).receiveResult(preview.intent, shot.getResultCode(), shot.getResultIntent());
        NewPostActivity screen = next(NewPostActivity.class);
        // The image path from the preview is passed on as PATH.
        assertEquals(shot.getResultIntent().getStringExtra("RESULT_IMAGE_PATH"),
                screen.getIntent().getStringExtra("PATH"));
        ((EditText) screen.findViewById(R.id.editDescription)).setText("Snap");
        screen.findViewById(R.id.txtPost).performClick();
        // Frames are still paused, so the wait again runs one frame per turn.
        frames(screen::isFinishing);
        // The uploaded image has to have a thumbnail on the server.
        assertTrue(http("GET", "api/v1/posts?expand=images", me).contains("\"thumb\""));
    }
}
