/*
 * Robolectric tests that drive the chat, greetings, contacts, gift, withdrawal, profile-edit and
 * settings screens against the server reached through JobsBase's http helper. Frames are paused
 * before each test, so await moves the main looper's clock 16 ms per poll until a condition holds.
 * open, page, row and drain build on await to wait for a started activity, a created pager page, a
 * bound list row or queued AsyncTasks. Each test sets server data through http, navigates by
 * tapping views found by id, then checks both the screen and the server's records.
 */
package com.prinevex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.*;

import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.prinevex.activities.*;
import com.prinevex.fragments.*;
import com.prinevex.global.Global;
import com.prinevex.global.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import java.awt.image.BufferedImage;
import java.io.*;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChatTest extends JobsBase {
    /** Frames run only as await moves the clock. */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    /** waitFor, moving the clock on by a frame each turn (a pending layout holds back the looper's messages). */
    private static void await(BooleanSupplier condition) {
        waitFor(() -> {
            // 16 ms is about one frame at 60 Hz; each poll runs every message that is due by then.
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    /** next(), waiting as await does. */
    private static <T extends Activity> T open(Class<T> screen) {
        // The started-activity queue is only peeked here, so next still finds the intent.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return next(screen);
    }

    /** Waits until the AsyncTasks started so far have run (one at a time, in order). */
    private static void drain() {
        AtomicBoolean done = new AtomicBoolean();
        // SERIAL_EXECUTOR runs tasks in submission order, so this marker runs only after every
        // task queued before it has finished.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
        await(done::get);
    }

    /** Gives the account a name and a PNG avatar; returns its id. */
    private String profile(String token, String username, String name) throws Exception {
        // The avatar is sent as a Base64 PNG string in the form body.
        http("PUT", "api/v1/users/" + userId(token), token, "username", username, "name", name,
                "avatar", Base64.getEncoder().encodeToString(png()));
        return userId(token);
    }

    /** The thread of the token's user and user `with`, holding the messages; returns its id. */
    private String thread(String token, String with, String... messages) throws Exception {
        // The reply's thread_id names the thread; each message is then posted as the token's user.
        String t = json(http("POST", "api/v1/threads", token, "recipient_id", with)).get("thread_id").getAsString();
        for (String m : messages) http("POST", "api/v1/chats", token, "thread_id", t, "content", m);
        return t;
    }

    /** MainActivityTab once it shows my profile. */
    private static MainActivityTab main() {
        // setup takes the activity through create, start and resume, and makes it visible.
        MainActivityTab main = Robolectric.buildActivity(MainActivityTab.class).setup().get();
        await(() -> main.findViewById(R.id.imgSettings) != null);
        return main;
    }

    /** The fragment a tab of MainActivityTab shows. */
    private static Fragment tab(int tabId, Class<? extends Fragment> shown) {
        MainActivityTab main = main();
        click(main, tabId);
        // The switch may take several frames, so the content fragment is polled by class.
        await(() -> shown.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.layoutContent)));
        return main.getSupportFragmentManager().findFragmentById(R.id.layoutContent);
    }

    private static Fragment page(Fragment pager, int i) {
        Fragment[] f = new Fragment[1];
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>". The
        // one-element array lets the lambda hand back the match, and a non-null getView() means
        // onCreateView has run.
        await(() -> (f[0] = pager.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + i)) != null
                && f[0].getView() != null);
        return f[0];
    }

    /** The view of that id in a screen: an Activity, a Fragment or a View. */
    private static View view(Object screen, int id) {
        // An Activity is searched from its decor view. A Fragment with no view yet throws
        // NullPointerException here, and an id that is not found returns null.
        return (screen instanceof Fragment ? ((Fragment) screen).getView() : screen instanceof Activity
                ? ((Activity) screen).getWindow().getDecorView() : (View) screen).findViewById(id);
    }

    private static void click(Object screen, int id) {
        view(screen, id).performClick();
    }

    private static ListView list(Object screen) {
        return (ListView) view(screen, R.id.listView);
    }

    private static void type(Object screen, int id, String text) {
        ((EditText) view(screen, id)).setText(text);
    }

    /**
     * Robolectric records the most recently shown AlertDialog; this is null if none was shown.
     */
    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Row i, once the list holds n rows. */
    private static View row(ListView list, int n, int i) {
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() >= n);
        // getView with no convertView inflates and binds a new row, so it reflects the adapter's
        // current data, not a row on screen.
        return list.getAdapter().getView(i, null, list);
    }

    private static String text(Object screen, int id) {
        return ((TextView) view(screen, id)).getText().toString();
    }

    /** ChatActivity as a tap on the first row of the chat list opens it, once it has set itself up (after 500 ms). */
    private static ChatActivity openChat() {
        // Row 0 of the first page of the chats tab, so at least one thread must exist.
        row(list(page(tab(R.id.txtTabChats, ChatsFragment.class), 0)), 1, 0).performClick();
        ChatActivity chat = open(ChatActivity.class);
        // A non-null adapter marks the end of the chat screen's delayed setup.
        await(() -> list(chat).getAdapter() != null);
        return chat;
    }

    /** Edit_Activity as the settings icon of my profile opens it. */
    private static Activity settings() {
        click(main(), R.id.imgSettings);
        return open(Edit_Activity.class);
    }

    @Test
    public void chatListShowsThreadsRefreshesAndOpensAChat() throws Exception {
        // The third account's thread is made first, so the second account's, made later, is
        // expected as row 0.
        String ann = signIn("ann"), bob = register("bob"), carl = register("carl");
        String bobId = profile(bob, "bob", "Bob Stone");
        thread(carl, userId(ann), "0WyG1002");
        String t = thread(bob, userId(ann), "hi ann");
        // Posting the same pair again returns the existing thread, with created_at in seconds,
        // hence the *1000 below.
        long at = json(http("POST", "api/v1/threads", bob, "recipient_id", userId(ann))).get("created_at").getAsLong();

        Fragment chats = tab(R.id.txtTabChats, ChatsFragment.class);
        ListView list = list(page(chats, 0));
        View first = row(list, 2, 0);
        ShadowLooper.idleMainLooper(32, TimeUnit.MILLISECONDS);
        assertFalse(view(chats, R.id.imgActiveSelect).isLayoutRequested()); // the tab marker is sized once, not each frame
        // Exactly one receiver for ACTION_REFRESH_CHATS shows that the chats screen registers it
        // once.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("ACTION_REFRESH_CHATS")).size());
        assertEquals("Bob Stone", text(first, R.id.txtName));
        assertEquals("hi ann", text(first, R.id.txtLastChat));
        // "hh:mm aa" is a 12-hour time with an AM/PM marker, in the default time zone.
        assertEquals(new SimpleDateFormat("hh:mm aa").format(new Date(at * 1000)), text(first, R.id.txtDate));
        String avatar = me(bob).get("avatar").getAsString();
        ImageLoader.getInstance().clearMemoryCache(); // of earlier tests: the row is bound again
        View again = row(list, 2, 0); // held while it loads, as a list holds its rows: the loader drops a collected view's image
        // The avatar counts as loaded once the memory cache holds a bitmap for its URI.
        await(() -> again != null && !MemoryCacheUtils.findCachedBitmapsForImageUri(avatar, ImageLoader.getInstance().getMemoryCache()).isEmpty());
        // Row 1 is the older thread, whose last message is shown as an image in LastChatImage.
        ImageView gift = (ImageView) row(list, 2, 1).findViewById(R.id.LastChatImage);
        assertEquals(View.VISIBLE, gift.getVisibility());
        assertEquals(R.drawable.thoundrm, shadowOf(gift.getDrawable()).getCreatedFromResId());

        http("POST", "api/v1/chats", bob, "thread_id", t, "content", "still there?");
        // The refresh listener is private in SwipeRefreshLayout, so it is read by reflection and
        // called as a pull gesture would call it.
        java.lang.reflect.Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pull.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pull.get(list.getParent())).onRefresh();
        // Row 0 is rebound on each poll until it shows the message posted after the list first
        // loaded.
        await(() -> text(row(list, 2, 0), R.id.txtLastChat).equals("still there?"));

        row(list, 2, 0).performClick();
        Intent opened = open(ChatActivity.class).getIntent();
        // ThreadID is an int extra, so it is turned into a string to compare with the server's id.
        assertEquals(t, "" + opened.getIntExtra("ThreadID", 0));
        // userid carries the other person's id, not the signed-in user's.
        assertEquals(bobId, opened.getStringExtra("userid"));
    }

    @Test
    public void greetingsSearchOpensTheExistingThreadOrMakesOne() throws Exception {
        String ann = signIn("ann");
        String t = thread(register("bob"), userId(ann));
        String bobbyId = profile(register("bobby"), "bobby", "Bobby Hill");
        Fragment chats = tab(R.id.txtTabChats, ChatsFragment.class);
        click(chats, R.id.txtGreetings);
        ChatsGreetingsFragment greetings = (ChatsGreetingsFragment) page(chats, 1);
        await(() -> greetings.ThreadUserIdArray != null);
        // "bob" matches both accounts' usernames, so two rows are awaited.
        type(greetings, R.id.Search_edit, "bob");
        ListView list = list(greetings);
        row(list, 2, 0);

        // Row 0 already has a thread, so its id is expected. Row 1 has none, so the id the app
        // gets must equal the one the server then returns for the same pair.
        list.performItemClick(null, 0, 0);
        assertEquals(t, "" + open(ChatActivity.class).getIntent().getIntExtra("ThreadID", 0));
        list.performItemClick(null, 1, 1);
        Intent opened = open(ChatActivity.class).getIntent();
        assertEquals(thread(ann, bobbyId), "" + opened.getIntExtra("ThreadID", 0));
        assertEquals("Bobby Hill", opened.getStringExtra("ProfileName"));
    }

    @Test
    public void greetingsSearchShowsTheLastQuerysPeopleOnceAndOpensTheOneTapped() throws Exception {
        signIn("ann");
        register("bob");
        String bobbyId = profile(register("bobby"), "bobby", "Bobby Hill");
        register("carl");
        Fragment chats = tab(R.id.txtTabChats, ChatsFragment.class);
        click(chats, R.id.txtGreetings);
        ChatsGreetingsFragment greetings = (ChatsGreetingsFragment) page(chats, 1);
        await(() -> greetings.ThreadUserIdArray != null);
        ListView list = list(greetings);
        // Three queries are typed in quick succession; only the last one's results may stay in the
        // list.
        type(greetings, R.id.Search_edit, "b");
        row(list, 2, 0);
        type(greetings, R.id.Search_edit, "bo");
        type(greetings, R.id.Search_edit, "bob");
        // drain lets every queued search task finish before the row count is checked.
        drain();
        ShadowLooper.idleMainLooper(32, TimeUnit.MILLISECONDS);
        assertEquals(2, list.getAdapter().getCount()); // bob and bobby, once each

        list.performItemClick(null, 1, 1); // bobby, with no chat yet
        type(greetings, R.id.Search_edit, "car"); // while the new chat is on its way
        Intent opened = open(ChatActivity.class).getIntent();
        assertEquals("Bobby Hill", opened.getStringExtra("ProfileName"));
        assertEquals(bobbyId, opened.getStringExtra("userid"));

        type(greetings, R.id.Search_edit, "bob");
        MainActivityTab main = (MainActivityTab) chats.getActivity();
        click(main, R.id.txtTabContacts); // leaving before the answer
        drain();
        // The tab change must still complete after the late search reply arrives.
        await(() -> main.getSupportFragmentManager().findFragmentById(R.id.layoutContent) instanceof Contactsfragment);
    }

    @Test
    public void contactsSearchStartsAChat() throws Exception {
        String ann = signIn("ann");
        register("bob");
        String carlId = profile(register("carl"), "carl", "Carl Gray");
        Fragment contacts = tab(R.id.txtTabContacts, Contactsfragment.class);
        type(contacts, R.id.Search_edit, "car");
        // Contacts search results land in the shared Global.gExploreList, so its size shows the
        // single match.
        await(() -> Global.gExploreList.size() == 1);
        row(list(contacts), 1, 0).findViewById(R.id.layoutExplore1).performClick();
        // Item 0 of the dialog raised by the result tap is the one that starts a chat.
        shadowOf(dialog()).clickOnItem(0);
        Intent opened = open(ChatActivity.class).getIntent();
        assertEquals(thread(ann, carlId), "" + opened.getIntExtra("ThreadID", 0));
        assertEquals(carlId, opened.getStringExtra("userid"));
    }

    @Test
    public void chatShowsSendsAndRefreshesMessagesAndOpensTheirProfile() throws Exception {
        String ann = signIn("ann"), bob = register("bob");
        String bobId = profile(bob, "bob", "Bob Stone");
        String t = thread(bob, userId(ann), "hi ann");
        http("POST", "api/v1/chats", ann, "thread_id", t, "content", "hello bob");
        ChatActivity chat = openChat();
        ListView list = list(chat);
        // The other person's message appears on the left and the signed-in user's on the right.
        await(() -> text(row(list, 2, 0), R.id.txtChatLeft).equals("hi ann"));
        assertEquals(View.VISIBLE, row(list, 2, 1).findViewById(R.id.layoutRight).getVisibility());
        assertEquals("hello bob", text(row(list, 2, 1), R.id.txtChatRight));

        click(chat, R.id.txtSend);
        // An empty send sets an error on the field instead of posting.
        assertEquals(chat.getString(R.string.required_field), String.valueOf(((EditText) view(chat, R.id.editChat)).getError()));
        type(chat, R.id.editChat, "how are you?");
        click(chat, R.id.txtSend);
        // The sent message shows as row 2 straight away and is then confirmed on the server, as
        // the other account sees it.
        assertEquals("how are you?", text(row(list, 3, 2), R.id.txtChatRight));
        assertTrue(http("GET", "api/v1/chats?filter[thread_id]=" + t, bob).contains("how are you?"));

        http("POST", "api/v1/chats", bob, "thread_id", t, "content", "fine");
        // Ten seconds of clock let the chat screen's own refresh pick up the new message; no pull
        // or tap triggers it.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals("fine", text(row(list, 4, 3), R.id.txtChatLeft));

        click(chat, R.id.txtName);
        UserProfileFragment profile = open(UserProfileFragment.class);
        assertEquals(bobId, profile.getIntent().getStringExtra("User_id"));
        // The profile header fills in from the getProfile reply.
        await(() -> text(profile, R.id.txtName).equals("Bob Stone"));

        click(chat, R.id.imgBack);
        assertTrue(chat.isFinishing());
    }

    /** Sets the network the app finds (null: none, as in flight mode); returns the one before. */
    private static NetworkInfo network(NetworkInfo info) {
        // The shadow returns the set NetworkInfo from getActiveNetworkInfo, and null reads as
        // offline in Utils.isConnectingToInternet.
        ConnectivityManager c = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo before = c.getActiveNetworkInfo();
        shadowOf(c).setActiveNetworkInfo(info);
        return before;
    }

    @Test
    public void chatOpenedOfflineHasNoGiftsYetAndShowsItsMessagesOnceOnline() throws Exception {
        String ann = signIn("ann");
        thread(register("bob"), userId(ann), "hi ann");
        ListView threads = list(page(tab(R.id.txtTabChats, ChatsFragment.class), 0));
        // The thread list loads while still online; only the chat is opened offline.
        row(threads, 1, 0);
        NetworkInfo online = network(null);
        row(threads, 1, 0).performClick();
        ChatActivity chat = open(ChatActivity.class);
        await(() -> list(chat).getAdapter() != null);
        click(chat, R.id.gift);
        // Offline, the gift tap leaves the gift pages hidden and shows a toast instead.
        assertEquals(View.GONE, view(chat, R.id.giftPages).getVisibility());
        assertEquals(chat.getString(R.string.no_interne), ShadowToast.getTextOfLatestToast());

        network(online);
        // After reconnecting, ten seconds of clock let the chat load its messages with no user
        // action.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        await(() -> text(row(list(chat), 1, 0), R.id.txtChatLeft).equals("hi ann"));
    }

    @Test
    public void giftGoesToTheOtherPersonOrTooFewCoinsOpenTheWallet() throws Exception {
        String ann = signIn("ann"), bob = register("bob");
        thread(bob, userId(ann), "hi ann");
        // 600 coins is enough for the gift at position 0 but not for the one at position 1.
        server.addCredit("ann@example.com", 600);
        ChatActivity chat = openChat();
        await(() -> text(chat, R.id.wynk).equals("  Wynk coins:600"));
        click(chat, R.id.gift);
        GridView gifts = (GridView) chat.findViewById(R.id.gridViewimage);
        gifts.performItemClick(null, 1, 1);
        AlertDialog dialog = dialog();
        assertEquals("You don't have sufficient WYNK Coin.!", shadowOf(dialog).getMessage().toString());
        // The positive button takes the user to the wallet.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        WalletActivity wallet = open(WalletActivity.class);
        click(wallet, R.id.txtAddMoney);
        // The wallet stays open beneath, so its other row can be tapped next.
        open(AddMoneyActivity.class);
        click(wallet, R.id.txtWithdrawMoney);
        open(RoyltyActivity.class);

        // The first gift costs 500: the row shows 500 at once and the balance drops from 600 to
        // 100.
        gifts.performItemClick(null, 0, 0);
        View gift = row(list(chat), 2, 1);
        assertEquals("500", text(gift, R.id.txtChatRight));
        assertEquals(R.drawable.fivehun, shadowOf(((ImageView) gift.findViewById(R.id.textimageright)).getDrawable()).getCreatedFromResId());
        assertEquals("  Wynk coins:100", text(chat, R.id.wynk));
        // drain waits for the gift request before the server balances are checked: 500 points to
        // the recipient and 100 credit left to the sender.
        drain();
        assertEquals(500, me(bob).get("point").getAsInt());
        assertEquals(100, me(ann).get("credit").getAsInt());
    }

    /** RoyltyActivity as the settings' withdraw row opens it, once its saved accounts have come (after more than 2 s). */
    private RoyltyActivity royalty(Activity settings) throws InterruptedException {
        // holdRequests keeps server replies back until the latch is counted down, so the clock can
        // pass 2 s first.
        CountDownLatch slow = holdRequests();
        click(settings, R.id.WithdrayCoins);
        RoyltyActivity r = open(RoyltyActivity.class);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        slow.countDown();
        drain();
        // A final idle runs whatever the reply posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        return r;
    }

    @Test
    public void withdrawOffersTheBankPageUntilAnAccountIsSavedThenTakesUpToMyPoints() throws Exception {
        String ann = signIn("ann"), bob = register("bob");
        server.addCredit("bob@example.com", 1000);
        // A gift from the credited account gives the signed-in user the 1000 points that the
        // withdrawal screen shows.
        http("POST", "api/v1/gifts", bob, "recipient_id", userId(ann), "catalog_id", "2");
        Activity settings = settings();
        royalty(settings);
        // With no saved account a dialog appears, and its negative button opens the bank page.
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowWebView web = shadowOf((WebView) open(BankAccountActivity.class).findViewById(R.id.webView));
        assertEquals(server.url() + "user/bank", web.getLastLoadedUrl());
        // The page is loaded with the user's token as a Bearer Authorization header.
        assertEquals("Bearer " + ann, web.getLastAdditionalHttpHeaders().get("Authorization"));

        // The account is saved through the same endpoint the page loads, so the next visit selects
        // the bank radio button.
        http("POST", "user/bank", ann, "swift_code", "ABCDEF12", "bank_name", "First Bank", "account_name", "Ann",
                "account_no", "12345678", "country", "NZ");
        RoyltyActivity royalty = royalty(settings);
        assertEquals("1000", text(royalty, R.id.point));
        assertTrue(((RadioButton) royalty.findViewById(R.id.BankAccount)).isChecked());
        // 5000 exceeds the 1000 points and is refused with a toast.
        type(royalty, R.id.withdrawamount, "5000");
        click(royalty, R.id.Royaltywithdraw);
        assertEquals("You don't have sufficent balance amount", ShadowToast.getTextOfLatestToast());
        // A lone "." holds no amount.
        type(royalty, R.id.withdrawamount, ".");
        click(royalty, R.id.Royaltywithdraw);
        assertEquals("Please give some withdrawal amount", ShadowToast.getTextOfLatestToast());
        type(royalty, R.id.withdrawamount, "400.5"); // the server takes whole points only
        click(royalty, R.id.Royaltywithdraw);
        drain();
        await(() -> "Withdrawal failed".equals(ShadowToast.getTextOfLatestToast()));
        // The failed request leaves the points at 1000.
        assertEquals(1000, me(ann).get("point").getAsInt());
        type(royalty, R.id.withdrawamount, "400");
        click(royalty, R.id.Royaltywithdraw);
        drain();
        // 1000 − 400 leaves 600, shown once the reply returns and stored on the server.
        await(() -> text(royalty, R.id.point).equals("600"));
        assertEquals("Successfully withdraw your amount", ShadowToast.getTextOfLatestToast());
        assertEquals(600, me(ann).get("point").getAsInt());
    }

    @Test
    public void withdrawOfflineLetsTheUserPickAnAccount() throws Exception {
        signIn("ann");
        Activity settings = settings();
        network(null);
        RoyltyActivity royalty = royalty(settings);
        // With no network, the radio buttons still switch between account kinds.
        click(royalty, R.id.BankAccount);
        click(royalty, R.id.PaypalAccount);
        assertTrue(((RadioButton) royalty.findViewById(R.id.PaypalAccount)).isChecked());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()); // no page to save an account
    }

    @Test
    public void editProfileSavesNamesAndANewAvatarButNotATakenUsername() throws Exception {
        String ann = signIn("ann");
        register("carl");
        click(settings(), R.id.profile);
        EditProfileActivity edit = open(EditProfileActivity.class);
        type(edit, R.id.editName, "Ann Lee");
        type(edit, R.id.editSummary, "Likes tea");
        // A username another account already holds must be refused with a dialog.
        type(edit, R.id.editUserName, "carl");
        click(edit, R.id.txtSave);
        await(() -> "This username already taken!please try with different username."
                .equals(String.valueOf(shadowOf(dialog()).getMessage())));

        click(edit, R.id.txtProfileAvatar);
        // Item 0 starts the camera intent that the test answers below.
        shadowOf(dialog()).clickOnItem(0);
        Intent camera = shadowOf(edit).getNextStartedActivity();
        // An 8x8 PNG is written to TEMP_DIR/temp.jpg, where the screen reads the photo on
        // RESULT_OK; the content is PNG despite the name.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", new File(Global.TEMP_DIR, "temp.jpg"));
        shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, null);
        type(edit, R.id.editUserName, "annie");
        // With a free username the save completes and the screen finishes.
        click(edit, R.id.txtSave);
        await(edit::isFinishing);
        JsonObject saved = me(ann);
        assertEquals("annie Ann Lee Likes tea", saved.get("username").getAsString() + " " + saved.get("name").getAsString()
                + " " + saved.get("summary").getAsString());
        // The server stores the uploaded avatar under its uploads/ path.
        assertTrue(saved.get("avatar").getAsString().startsWith(server.url() + "uploads/"));
    }

    @Test
    public void settingsRowsOpenTheirScreensAndLogoutSignsOut() throws Exception {
        signIn("ann");
        Activity settings = settings();
        // Each settings row opens its screen while the settings screen stays open beneath.
        click(settings, R.id.ChangePassword);
        open(EmailResetPasswordActivity.class);
        click(settings, R.id.AboutLinear);
        open(About_Activity.class);
        click(settings, R.id.WYNKCOINS);
        open(WalletActivity.class);
        click(settings, R.id.LogoutLinear);
        // Logout asks for confirmation; the positive button signs out and opens the login screen.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        open(LoginActivity.class);
        assertEquals("", Utils.getStringSetting(settings, ""));
    }
}
