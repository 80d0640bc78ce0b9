/*
 * Robolectric tests that drive the main screen and other users' profile screens against a local
 * stub server. They cover the posts grid and paged list, likes, the follower and follow lists,
 * people search and the relogin prompt. Each test first seeds the server over HTTP with tokens
 * from signIn and register. It then builds an activity, taps its views, and waits until the screen
 * and the server's state both match. failAPage and failAPageWhileTheServerIsDown make one page
 * request fail, either by swapping in an expired token or by stopping the server. They then drain
 * the main looper and the serial AsyncTask executor and restore service, so the next scroll
 * retries that page.
 */
package com.prinevex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.prinevex.activities.CommonFunctions;
import com.prinevex.activities.LoginActivity;
import com.prinevex.activities.MainActivityTab;
import com.prinevex.activities.PostExpantActivity;
import com.prinevex.fragments.UserProfileFragment;
import com.prinevex.global.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import server.StubServer;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profiles and follows: my posts, followers and follows, another user's profile, people search, likes. */
@Config(qualifiers = "w480dp-h1600dp")
public class ProfileTest extends JobsBase {
    /**
     * The token's owner becomes a follower of whom, sent as the form field following_id; follows()
     * reads the same field back.
     */
    private void follow(String token, String whom) throws Exception {
        http("POST", "api/v1/follows", token, "following_id", whom);
    }

    /** Whom the owner of the token follows: "1,2" (ids in order). */
    private String follows(String token) {
        // The separator is added only once the builder is non-empty, so no follows gives "" and
        // one follow gives a bare id with no trailing comma. Ids come in server order; tests
        // compare exact strings such as cid's id, a comma, then bob's id after bob was followed
        // second.
        StringBuilder b = new StringBuilder();
        new JsonParser().parse(get("api/v1/follows", token)).getAsJsonArray()
                .forEach(f -> b.append(b.length() == 0 ? "" : ",").append(f.getAsJsonObject().get("following_id").getAsString()));
        return b.toString();
    }

    /** The main screen as it opens after sign-in, used by touch as on a phone, once my posts have loaded. */
    private static MainActivityTab main() {
        // Set before the activity is built, so its views start out in touch mode.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        MainActivityTab main = Robolectric.buildActivity(MainActivityTab.class).setup().get();
        // Requiring that a dialog exists keeps this from passing before loading has begun; "not
        // showing" alone would hold while no dialog had been created yet.
        waitFor(() -> main.findViewById(R.id.gridviewProfile) != null && ShadowDialog.getLatestDialog() != null
                && !ShadowDialog.getLatestDialog().isShowing());
        return main;
    }

    /** Row i of a list as laid out on screen. */
    private static View row(ListView list, int i) {
        // Children exist only after layout, so without this wait getChildAt could return null. The
        // index counts rows on screen, not adapter positions, so after a scroll row 0 is the first
        // visible row.
        waitFor(() -> list.getChildCount() > i);
        return list.getChildAt(i);
    }

    private static int rows(AdapterView<?> list) {
        Adapter a = list.getAdapter();
        // With a footer (the loading row) ListView wraps its adapter in a HeaderViewListAdapter
        // whose count includes headers and footers; unwrapping counts data rows only, so 20 posts
        // plus a loading row read as 20. A missing adapter counts as 0, so waits can poll before
        // one is set.
        return a == null ? 0 : a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter().getCount() : a.getCount();
    }

    private static int icon(View row) {
        // Robolectric's drawable shadow recovers the resource id the icon was made from, so tests
        // can compare it with R.drawable ids.
        Drawable d = ((ImageView) row.findViewById(R.id.txtLike_post)).getDrawable();
        return shadowOf(d).getCreatedFromResId();
    }

    private static boolean cached(String url) {
        // The image loader's memory cache keys each image by its URL followed by "_" and a size,
        // so a prefix match finds the image at whatever size it was decoded.
        return ImageLoader.getInstance().getMemoryCache().keys().stream().anyMatch(k -> k.startsWith(url + "_"));
    }

    @Test
    public void myPostsInGridAndPagedList() throws Exception {
        String token = signIn("ann");
        List<String> thumbs = new ArrayList<>();
        String newest = null;
        // 21 posts is one more than the list's first page of 20, as the waits below expect; newest
        // ends up as the last one created.
        for (int i = 0; i < 21; i++) {
            JsonObject image = post(token, "post " + i);
            thumbs.add(image.get("thumb").getAsString());
            newest = image.get("post_id").getAsString();
        }
        // Emptying the memory cache means cached() is satisfied only by images this screen loads;
        // the guard skips the clear when the loader has no configuration yet.
        if (ImageLoader.getInstance().isInited()) ImageLoader.getInstance().clearMemoryCache();
        MainActivityTab main = main();
        GridView grid = main.findViewById(R.id.gridviewProfile);
        // The grid shows all 21 at once, while the list below pages at 20.
        waitFor(() -> grid.getChildCount() == 21 && thumbs.stream().allMatch(ProfileTest::cached));
        assertEquals("21", text(main, R.id.txtPosts));

        // The first grid cell is the newest post, so the started PostExpantActivity must carry its
        // id.
        grid.getChildAt(0).findViewById(R.id.imageView_grid).performClick();
        assertEquals(newest, next(PostExpantActivity.class).getIntent().getStringExtra("id"));

        main.findViewById(R.id.imgListGrid).performClick();
        ListView list = main.findViewById(R.id.listViewProfile);
        waitFor(() -> rows(list) == 20);
        assertEquals(View.GONE, grid.getVisibility());
        // The restarted server starts empty, so fill signs ann in again and re-creates 21 posts
        // before the failed page is retried by scrolling.
        failAPageWhileTheServerIsDown(list, 20, () -> {
            String again = signIn("ann");
            for (int i = 0; i < 21; i++) post(again, "post " + i);
            return null;
        });
        list.setSelection(20);
        waitFor(() -> rows(list) == 21);

        // Back in the grid, all 21 posts are still shown.
        main.findViewById(R.id.imgListGrid).performClick();
        waitFor(() -> grid.getVisibility() == View.VISIBLE && grid.getChildCount() == 21);
        assertEquals(View.GONE, list.getVisibility());

        main.findViewById(R.id.imgListGrid).performClick(); // and to the list once more
        // Returning to the list reloads from page one: 20 rows, with the loading footer ready for
        // the next page.
        waitFor(() -> rows(list) == 20);
        assertEquals(1, list.getFooterViewsCount()); // one loading row
    }

    @Test
    public void likeAndUnlikeMyPostFromTheList() throws Exception {
        String token = signIn("ann");
        String post = post(token, "sunset").get("post_id").getAsString();
        MainActivityTab main = main();
        main.findViewById(R.id.imgListGrid).performClick();
        ListView list = main.findViewById(R.id.listViewProfile);
        waitFor(() -> rows(list) == 1);
        View row = row(list, 0);
        row.findViewById(R.id.LikeButton).performClick();
        // The icon and count change at the tap, before the server answers; the wait that follows
        // checks the server's total separately.
        assertEquals(R.drawable.icon_like_full, icon(row));
        assertEquals("1 Likes", text(row, R.id.Listlike));
        waitFor(() -> likes(token, post) == 1);
        row.findViewById(R.id.LikeButton).performClick();
        assertEquals(R.drawable.icon_like, icon(row));
        assertEquals("0 Likes", text(row, R.id.Listlike));
        waitFor(() -> likes(token, post) == 0);
    }

    /** The relogin dialog shows on the screen's window. */
    private static boolean relogin(Activity screen) {
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Comparing window tokens makes a dialog shown on some other screen's window not count.
        // The message is a CharSequence, hence String.valueOf before comparing.
        return d != null && d.isShowing() && d.getWindow().getAttributes().token == screen.getWindow().getAttributes().token
                && "This user Already login into other device..please Relogin!".equals(String.valueOf(shadowOf(d).getMessage()));
    }

    @Test
    public void postsWhenTheSignInIsNoLongerKnown() throws Exception {
        String bobId = userId(register("bob"));
        signIn("ann");
        MainActivityTab main = main();
        // The setting under the empty key holds the bearer token, as StartTest reads it; an
        // unknown token makes the server refuse the next request.
        Utils.setStringSetting(main, "", "Bearer ended"); // as after a sign-in elsewhere
        // Switching to the list starts a request with the refused token.
        main.findViewById(R.id.imgListGrid).performClick();
        waitFor(() -> relogin(main));
        Intent bob = new Intent(main, UserProfileFragment.class).putExtra("User_id", bobId);
        // Another user's profile built straight from a User_id extra must raise the prompt on its
        // own window too.
        UserProfileFragment profile = Robolectric.buildActivity(UserProfileFragment.class, bob).setup().get();
        waitFor(() -> relogin(profile));
    }

    private int likes(String token, String post) {
        // total_like comes from the post's feed entry on the server, not from the screen.
        return json(get("api/v1/feeds/" + post, token)).get("total_like").getAsInt();
    }

    /** A GET to the server from a wait's condition. */
    private String get(String path, String token) {
        try {
            return http("GET", path, token);
        } catch (Exception e) {
            // Rethrown unchecked so follows() and likes() need no throws clause and can be called
            // from wait conditions.
            throw new RuntimeException(e);
        }
    }

    /** The list on page n of a profile's pager (in MainActivityTab or UserProfileFragment), the page shown. */
    private static ListView page(android.app.Activity screen, android.support.v4.app.FragmentManager fm, int n) {
        // The tap must already have moved the pager to page n, so the list returned is the one on
        // screen.
        assertEquals(n, ((android.support.v4.view.ViewPager) screen.findViewById(R.id.viewPager)).getCurrentItem());
        // This is the tag FragmentPagerAdapter gives each page; the fragment can exist before its
        // view does, so both are awaited.
        String tag = "android:switcher:" + R.id.viewPager + ":" + n;
        waitFor(() -> fm.findFragmentByTag(tag) != null && fm.findFragmentByTag(tag).getView() != null);
        return fm.findFragmentByTag(tag).getView().findViewById(R.id.listView_following);
    }

    private static android.support.v4.app.FragmentManager pages(MainActivityTab main) {
        // On the main screen the pager lives inside the fragment in layoutContent, so its pages
        // are in that fragment's child manager; profile screens pass their own support manager
        // instead.
        return main.getSupportFragmentManager().findFragmentById(R.id.layoutContent).getChildFragmentManager();
    }

    private static String button(View row) {
        // Trimmed so comparisons ignore whitespace around the label.
        return text(row, R.id.following).trim();
    }

    @Test
    public void myFollowersFollowBackAndUnfollow() throws Exception {
        String token = signIn("ann"), me = userId(token);
        String bob = register("bob"), cid = register("cid"), bobId = userId(bob), cidId = userId(cid);
        // ann is followed by bob and cid but follows only cid, so the followers page offers Follow
        // on bob and Un follow on cid, and ann's following count is 1.
        follow(bob, me);
        follow(cid, me);
        follow(token, cidId);
        MainActivityTab main = main();
        main.findViewById(R.id.txtFollowers).performClick();
        ListView list = page(main, pages(main), 1);
        waitFor(() -> rows(list) == 2 && text(main, R.id.txtFollowing).equals("1"));
        assertEquals("2", text(main, R.id.txtFollowers));
        assertEquals("bob", text(row(list, 0), R.id.txtName_following));
        assertEquals("Follow", button(row(list, 0)));
        assertEquals("Un follow", button(row(list, 1)));

        // Following bob back adds him after cid in the server's order and raises the following
        // count to 2.
        row(list, 0).findViewById(R.id.following).performClick();
        waitFor(() -> follows(token).equals(cidId + "," + bobId));
        waitFor(() -> rows(list) == 2 && button(row(list, 0)).equals("Un follow") && text(main, R.id.txtFollowing).equals("2"));

        // Unfollowing from the followers page needs no confirmation; the row stays, with its label
        // back to Follow.
        row(list, 1).findViewById(R.id.following).performClick();
        waitFor(() -> follows(token).equals(bobId));
        waitFor(() -> rows(list) == 2 && button(row(list, 1)).equals("Follow"));
    }

    @Test
    public void followBackWhenTheNetworkDrops() throws Exception {
        String token = signIn("ann");
        follow(register("bob"), userId(token));
        MainActivityTab main = main();
        main.findViewById(R.id.txtFollowers).performClick();
        ListView list = page(main, pages(main), 1);
        waitFor(() -> rows(list) == 1);
        // With the server stopped, the tap's request fails; the check is that the progress dialog
        // closes and every row is still laid out.
        server.stop();
        row(list, 0).findViewById(R.id.following).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing() && list.getChildCount() == rows(list));
    }

    @Test
    public void unfollowFromWhomIFollow() throws Exception {
        String token = signIn("ann");
        String bobId = userId(register("bob")), cidId = userId(register("cid"));
        follow(token, bobId);
        follow(token, cidId);
        MainActivityTab main = main();
        main.findViewById(R.id.txtFollowing).performClick();
        ListView list = page(main, pages(main), 2);
        waitFor(() -> rows(list) == 2);
        assertEquals("Un follow", button(row(list, 0)));
        row(list, 0).findViewById(R.id.following).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The confirmation's "Yes" is the negative button.
        assertEquals("Yes", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(() -> follows(token).equals(cidId));
        // The unfollowed user's row is removed, leaving cid.
        waitFor(() -> rows(list) == 1 && text(row(list, 0), R.id.txtName_following).equals("cid"));

        // A failed unfollow with the server down must still close the progress dialog.
        server.stop();
        row(list, 0).findViewById(R.id.following).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void whomIFollowPagesOnAfterEachReload() throws Exception {
        String token = signIn("ann");
        // 55 follows make a first page of 50 and a second page of 5.
        for (int i = 0; i < 55; i++) follow(token, userId(register("u" + i)));
        MainActivityTab main = main();
        main.findViewById(R.id.txtFollowing).performClick();
        ListView list = page(main, pages(main), 2);
        waitFor(() -> rows(list) == 50);
        // Row 49 is the last of the first page; reaching it fires the page-two request that is
        // made to fail, and selecting it again retries that request.
        failAPage(list, 49, token);
        list.setSelection(49);
        waitFor(() -> rows(list) == 55);

        // Leaving the page and coming back reloads from page one, and paging must still reach 55.
        main.findViewById(R.id.txtFollowers).performClick();
        main.findViewById(R.id.txtFollowing).performClick();
        waitFor(() -> rows(list) == 50);
        list.setSelection(49);
        waitFor(() -> rows(list) == 55);

        // After an unfollow the list reloads from page one: 50 rows, then 54 in total after
        // paging.
        row(list, 0).findViewById(R.id.following).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(() -> rows(list) == 50 && !ShadowDialog.getLatestDialog().isShowing());
        list.setSelection(49);
        waitFor(() -> rows(list) == 54);
    }

    /** Leaves the Profile tab for Tags, then lets the requests on their way, and those they start, answer. */
    private static void leaveProfile(MainActivityTab main) {
        main.findViewById(R.id.txtTabTags).performClick();
        // The tab switch is only committed later; running it now detaches the profile before its
        // pending answers arrive.
        main.getSupportFragmentManager().executePendingTransactions();
        settle();
        settle();
    }

    @Test
    public void leavingMyProfileBeforeItsListsAnswer() throws Exception {
        String token = signIn("ann"), bob = register("bob");
        post(token, "mine");
        follow(bob, userId(token));
        follow(token, userId(bob));
        MainActivityTab main = main();
        // There are no assertions: the test passes when the late answers reach the screen that was
        // left without throwing.
        main.findViewById(R.id.imgListGrid).performClick(); // my posts as a list
        leaveProfile(main);
        main.findViewById(R.id.txtTabProfile).performClick();
        waitFor(() -> main.findViewById(R.id.gridviewProfile) != null && !ShadowDialog.getLatestDialog().isShowing());
        main.findViewById(R.id.txtFollowers).performClick(); // and whom I follow, the next page, loads with them
        leaveProfile(main);
    }

    @Test
    public void anotherUsersProfileFromMyFollowers() throws Exception {
        String token = signIn("ann"), me = userId(token);
        String bob = register("bob"), cid = register("cid"), dan = register("dan");
        String bobId = userId(bob), cidId = userId(cid), danId = userId(dan);
        // bob posts "old" and then "new"; the follows seeded below are bob to ann, bob to cid, dan
        // to bob and ann to dan.
        String post = post(bob, "old").get("post_id").getAsString();
        post(bob, "new");
        follow(bob, me);
        follow(bob, cidId);
        follow(dan, bobId);
        follow(token, danId);
        MainActivityTab main = main();
        main.findViewById(R.id.txtFollowers).performClick();
        // Tapping layoutExplore on bob's row in my followers opens his profile.
        row(page(main, pages(main), 1), 0).findViewById(R.id.layoutExplore).performClick();
        UserProfileFragment profile = next(UserProfileFragment.class);
        waitFor(() -> text(profile, R.id.txtUserName).equals("bob"));
        GridView grid = profile.findViewById(R.id.gridviewProfile);
        waitFor(() -> grid.getChildCount() == 2);

        profile.findViewById(R.id.imgListGrid).performClick();
        ListView list = profile.findViewById(R.id.listViewProfile);
        waitFor(() -> rows(list) == 2);
        // Posts list newest first, so row 1 is "old", the post whose likes are then checked on the
        // server.
        View row = row(list, 1);
        row.findViewById(R.id.LikeButton).performClick();
        assertEquals("1 Likes", text(row, R.id.Listlike));
        waitFor(() -> likes(token, post) == 1);

        profile.findViewById(R.id.txtFollowing).performClick();
        // On another user's profile the pages are the reverse of mine: page 1 is whom he follows
        // (ann and cid), page 2 his followers.
        ListView follows = page(profile, profile.getSupportFragmentManager(), 1);
        waitFor(() -> rows(follows) == 2);
        // My own row hides its follow button.
        assertEquals(View.INVISIBLE, row(follows, 0).findViewById(R.id.following).getVisibility());
        assertEquals("cid", text(row(follows, 1), R.id.txtName_following));
        row(follows, 1).findViewById(R.id.following).performClick();
        // The label flips at the tap; the server then lists dan and cid in that order.
        assertEquals("Un follow", button(row(follows, 1)));
        waitFor(() -> follows(token).equals(danId + "," + cidId));

        profile.findViewById(R.id.txtFollowers).performClick();
        ListView followers = page(profile, profile.getSupportFragmentManager(), 2);
        waitFor(() -> rows(followers) == 1);
        assertEquals("dan", text(row(followers, 0), R.id.txtName_following));
        assertEquals("Un follow", button(row(followers, 0)));
        // dan already has my follow, so tapping unfollows him at once, without a dialog, leaving
        // only cid.
        row(followers, 0).findViewById(R.id.following).performClick();
        waitFor(() -> follows(token).equals(cidId));
    }

    /** The profile screen the app starts next, built from the app's intent (so it can be turned like a phone). */
    private static ActivityController<UserProfileFragment> nextProfile() {
        // Peeking waits without taking the intent; getNextStartedActivity then takes it, and
        // keeping the controller lets the test recreate the screen.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(UserProfileFragment.class, intent).setup();
    }

    /** Waits, with the main thread held, until the requests started so far, and those they start, have run. */
    private static void requestsOnly() throws Exception {
        // A second round covers tasks queued by those that ran in the first; the 15-second bound
        // fails the test instead of hanging it.
        for (int i = 0; i < 2; i++) {
            CountDownLatch done = new CountDownLatch(1);
            // SERIAL_EXECUTOR runs tasks one at a time in queue order, so once this countdown
            // runs, every task queued before it has finished.
            AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
            assertTrue(done.await(15, TimeUnit.SECONDS));
        }
    }

    /** Scrolls to the end of the list while the session has expired, so the next page's request fails; then signs in again. */
    private static void failAPage(ListView list, int last, String token) throws Exception {
        // The stored bearer token sits under the empty key; the expired value makes the page
        // request be refused.
        Utils.setStringSetting(RuntimeEnvironment.getApplication(), "", "Bearer expired");
        list.setSelection(last);
        // Idling lets the scroll handler run and start the page request.
        shadowOf(Looper.getMainLooper()).idle();
        requestsOnly();
        // Delivers the failed result to the screen before the good token is restored, so the next
        // scroll is a genuine retry.
        shadowOf(Looper.getMainLooper()).idle();
        Utils.setStringSetting(RuntimeEnvironment.getApplication(), "", "Bearer " + token);
    }

    /** Scrolls to the end of the list while the server is down, so the next page's request fails; then the server starts again, filled anew by fill. */
    private void failAPageWhileTheServerIsDown(ListView list, int last, Callable<?> fill) throws Exception {
        server.stop();
        list.setSelection(last);
        shadowOf(Looper.getMainLooper()).idle();
        requestsOnly();
        shadowOf(Looper.getMainLooper()).idle();
        // Restarted on the port of the app's base URL, so the app reaches the new server without
        // changes; that server is empty until fill runs.
        server = StubServer.start(URI.create(CommonFunctions.str_Globel_url).getPort());
        fill.call();
    }

    /** The rows on screen show their follow button, but for mine. */
    private static boolean buttonsShownButMine(ListView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Fails when the name-is-ann test and the visibility test disagree, whether ann's
            // button is shown or another user's is hidden.
            if (text(row, R.id.txtName_following).equals("ann") == (row.findViewById(R.id.following).getVisibility() == View.VISIBLE)) return false;
        }
        return true;
    }

    /** Taps Follow on two rows at once, then taps the first again, which unfollows. */
    private void followTwoThenUnfollow(String token, ListView list, int a, int b) throws Exception {
        String before = follows(token);
        // Both taps are made before any answer arrives, so both requests are in flight together.
        row(list, a).findViewById(R.id.following).performClick();
        row(list, b).findViewById(R.id.following).performClick();
        requestsOnly();
        shadowOf(Looper.getMainLooper()).idle();
        // Each tap added one follow, so the count grows by two; tapping the first row again then
        // leaves it one above the start.
        assertEquals(before.split(",").length + 2, follows(token).split(",").length);
        row(list, a).findViewById(R.id.following).performClick();
        waitFor(() -> follows(token).split(",").length == before.split(",").length + 1);
    }

    @Test
    public void anotherUsersListsWithMeInThem() throws Exception {
        String token = signIn("ann"), me = userId(token);
        String bob = register("bob"), bobId = userId(bob);
        // Besides ann, bob follows 24 users and is followed by 24 more, giving 25 on each side.
        follow(bob, me);
        follow(token, bobId);
        for (int i = 0; i < 24; i++) {
            String u = register("u" + i);
            follow(u, bobId);
            follow(bob, userId(u));
        }
        MainActivityTab main = main();
        main.findViewById(R.id.txtFollowers).performClick();
        row(page(main, pages(main), 1), 0).findViewById(R.id.layoutExplore).performClick();
        UserProfileFragment profile = next(UserProfileFragment.class);

        profile.findViewById(R.id.txtFollowing).performClick();
        ListView follows = page(profile, profile.getSupportFragmentManager(), 1);
        // Whom bob follows shows all 25 rows, while his followers list below first shows 20.
        waitFor(() -> rows(follows) == 25);
        // Scrolling two rows brings reused row views on screen, so the button rule is checked on
        // rebound rows as well.
        follows.scrollListBy(2 * row(follows, 0).getHeight());
        assertTrue(buttonsShownButMine(follows));
        followTwoThenUnfollow(token, follows, follows.getChildCount() - 2, follows.getChildCount() - 1);

        profile.findViewById(R.id.txtFollowers).performClick();
        ListView followers = page(profile, profile.getSupportFragmentManager(), 2);
        waitFor(() -> rows(followers) == 20);
        followers.scrollListBy(2 * row(followers, 0).getHeight());
        assertTrue(buttonsShownButMine(followers));
        followTwoThenUnfollow(token, followers, 0, 1);

        profile.findViewById(R.id.txtFollowing).performClick();
        // With an expired token, a follow tap brings up the relogin alert, and its positive button
        // opens LoginActivity.
        Utils.setStringSetting(RuntimeEnvironment.getApplication(), "", "Bearer expired");
        row(follows, 0).findViewById(R.id.following).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        next(LoginActivity.class);
    }

    @Test
    public void anotherUsersFollowersKeepTheirUserAndPageOn() throws Exception {
        String token = signIn("ann"), me = userId(token);
        String bob = register("bob"), bobId = userId(bob);
        follow(bob, me);
        // bob gets 25 followers, u0 to u24, so his followers list pages 20 and then 5.
        for (int i = 0; i < 25; i++) follow(register("u" + i), bobId);
        MainActivityTab main = main();
        main.findViewById(R.id.txtFollowers).performClick();
        row(page(main, pages(main), 1), 0).findViewById(R.id.layoutExplore).performClick();
        ActivityController<UserProfileFragment> screen = nextProfile();
        UserProfileFragment profile = screen.get();
        profile.findViewById(R.id.txtFollowers).performClick();
        ListView followers = page(profile, profile.getSupportFragmentManager(), 2);
        waitFor(() -> rows(followers) == 20);

        failAPage(followers, 19, token);
        followers.setSelection(19);
        waitFor(() -> rows(followers) == 25);

        // Opening u0's profile and its followers page must not change whose followers bob's screen
        // loads or how it pages.
        row(followers, 0).findViewById(R.id.layoutExplore).performClick();
        UserProfileFragment other = next(UserProfileFragment.class);
        other.findViewById(R.id.txtFollowers).performClick();
        page(other, other.getSupportFragmentManager(), 2);
        // Switching pages away and back reloads bob's followers from page one, starting again with
        // u0.
        profile.findViewById(R.id.txtPosts).performClick();
        profile.findViewById(R.id.txtFollowers).performClick();
        ListView again = page(profile, profile.getSupportFragmentManager(), 2);
        waitFor(() -> rows(again) == 20);
        assertEquals("u0", text(row(again, 0), R.id.txtName_following));
        again.setSelection(19);
        waitFor(() -> rows(again) == 25);

        // Recreating, as on a turn, must still show bob's profile; he follows only ann.
        profile = screen.recreate().get();
        profile.findViewById(R.id.txtFollowing).performClick();
        ListView follows = page(profile, profile.getSupportFragmentManager(), 1);
        waitFor(() -> rows(follows) == 1);
        assertEquals("ann", text(row(follows, 0), R.id.txtName_following));
    }

    @Test
    public void myProfileThenAnotherOpenedOverIt() throws Exception {
        String token = signIn("ann"), bob = register("bob");
        post(token, "mine");
        post(bob, "his");
        MainActivityTab main = main();
        UserProfileFragment mine = Robolectric.buildActivity(UserProfileFragment.class,
                new Intent(main, UserProfileFragment.class).putExtra("User_id", userId(token))).setup().get(); // as a post's owner opens it
        CountDownLatch held = holdRequests();
        Robolectric.buildActivity(UserProfileFragment.class, new Intent(main, UserProfileFragment.class).putExtra("User_id", userId(bob))).setup();
        mine.findViewById(R.id.imgListGrid).performClick(); // before his posts come, in his grid
        // Releases the held requests only after the list toggle on ann's screen, so bob's answers
        // come in afterwards.
        held.countDown();
        ListView list = mine.findViewById(R.id.listViewProfile);
        waitFor(() -> rows(list) == 1);
        assertEquals("mine", text(row(list, 0), R.id.comment));
        row(list, 0).findViewById(R.id.listimage).performClick();
        // A post opened from my own profile is marked with the CurrentUser extra.
        assertEquals("CurrentUser", next(PostExpantActivity.class).getIntent().getStringExtra("CurrentUser"));
    }

    @Test
    public void anotherUsersPostsPageOnAfterAFailedPage() throws Exception {
        // Used both for the first seeding and to refill the restarted server; signing ann in again
        // gives the app a token the new server knows.
        Callable<String> bobWith21Posts = () -> {
            signIn("ann");
            String bob = register("bob");
            for (int i = 0; i < 21; i++) post(bob, "post " + i);
            return userId(bob);
        };
        String bobId = bobWith21Posts.call();
        MainActivityTab main = main();
        UserProfileFragment profile = Robolectric.buildActivity(UserProfileFragment.class,
                new Intent(main, UserProfileFragment.class).putExtra("User_id", bobId)).setup().get();
        GridView grid = profile.findViewById(R.id.gridviewProfile);
        waitFor(() -> rows(grid) == 21);
        profile.findViewById(R.id.imgListGrid).performClick();
        ListView list = profile.findViewById(R.id.listViewProfile);
        waitFor(() -> rows(list) == 20);
        failAPageWhileTheServerIsDown(list, 19, bobWith21Posts);
        list.setSelection(19);
        waitFor(() -> rows(list) == 21);
    }

    @Test
    public void peopleSearchOpensAProfile() throws Exception {
        signIn("ann");
        String bobId = userId(register("bob"));
        // "bo" should match bob and bobby, in that order, but not cid.
        register("bobby");
        register("cid");
        MainActivityTab main = main();
        main.findViewById(R.id.txtTabPeople).performClick();
        waitFor(() -> main.findViewById(R.id.Search_edit_tags) != null);
        ((EditText) main.findViewById(R.id.Search_edit_tags)).setText("bo");
        ListView list = main.findViewById(R.id.listViewtags);
        waitFor(() -> rows(list) == 2);
        assertEquals("bob", text(row(list, 0), R.id.txtName));
        assertEquals("bobby", text(row(list, 1), R.id.txtName));
        row(list, 0).findViewById(R.id.txtName).performClick();
        UserProfileFragment profile = next(UserProfileFragment.class);
        // The opened profile is keyed by the User_id extra of the tapped row.
        assertEquals(bobId, profile.getIntent().getStringExtra("User_id"));
        waitFor(() -> text(profile, R.id.txtUserName).equals("bob"));
    }

    @Test
    public void peopleCancelWithNothingTypedFinishesTheMainScreen() throws Exception {
        signIn("ann");
        MainActivityTab main = main();
        main.findViewById(R.id.txtTabPeople).performClick();
        waitFor(() -> main.findViewById(R.id.Search_edit_tags) != null);
        // With nothing typed, Cancel finishes the whole main screen.
        main.findViewById(R.id.Cancel).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void peopleCancelWhileASearchRuns() throws Exception {
        signIn("ann");
        register("bob");
        ActivityController<MainActivityTab> screen = Robolectric.buildActivity(MainActivityTab.class).setup();
        MainActivityTab main = screen.get();
        main.findViewById(R.id.txtTabPeople).performClick();
        waitFor(() -> main.findViewById(R.id.Search_edit_tags) != null);
        ((EditText) main.findViewById(R.id.Search_edit_tags)).setText("bo");
        main.findViewById(R.id.Cancel).performClick();
        // The search's answer arrives only after the screen is destroyed; settle lets it come in,
        // and the test passes if nothing throws.
        screen.pause().stop().destroy(); // as the system ends a finished screen
        settle();
    }
}
