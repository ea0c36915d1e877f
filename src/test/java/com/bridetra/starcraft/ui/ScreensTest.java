/*
 * Drives the list, ranking and near screens under Robolectric against a local StubServer whose
 * answers are files written into a per-test temporary folder. Each test writes the answers it
 * needs with answer, opens a screen with launch, and uses until to run the main looper while
 * background requests finish. An unlocked RequestLock is taken as the sign that they have
 * finished. The server address reaches the app through the dk.server system property.
 */
package com.bridetra.starcraft.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridetra.starcraft.core.CallbackHolder;
import com.bridetra.starcraft.manager.PlayerManager;
import com.bridetra.starcraft.model.CompetitionEvent;
import com.bridetra.starcraft.stubs.StubServer;
import com.bridetra.starcraft.util.RequestLock;
import com.bridetra.starcraft.util.ResourceHelper;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/**
 * What the three screens do, run through them against the stand-in server
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Four events with unquoted keys and values: Ranked (mode 1), Near (no mode), NoId (no id) and
     * Closed (status -1); the list shows all four, but only Ranked and Near open a screen.
     */
    static final String EVENTS = "{competitionsData:{eventList:[{id:1,name:Ranked,mode:1},"
            + "{id:2,name:Near},{name:NoId,mode:1},{id:4,name:Closed,status:-1,mode:1}]}}";
    /**
     * The list's rows in answer order, as names builds them from String.valueOf of each item.
     */
    static final String NAMES = "Ranked\nNear\nNoId\nClosed";
    /**
     * Toast text expected whenever an answer carries resultCode 1004.
     */
    static final String SIGN_IN = "登录已失效，请重新登录";
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * The app's cache that the list test reads, the dk_cache file opened in private mode (0).
     */
    final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("dk_cache", 0);
    StubServer server;
    /**
     * Set by the start-competition callback in pkReady as matchId/competitionId.
     */
    String started;
    DKNearActivity near;

    @Before
    public void startServer() throws Exception {
        // A fresh folder per test, so answers never carry over between tests.
        server = new StubServer(folder.getRoot());
        System.setProperty("dk.server", server.start());
    }

    @After
    public void stopServer() throws Exception {
        // Shutting down only once no request holds the lock keeps a request still in flight from
        // reaching a stopped server.
        until(() -> !RequestLock.getInstance().isLocked());
        server.stop();
    }

    // The answer to GET /op/arg..., named op_arg...; with no body, an image.
    void answer(String name, String body) throws Exception {
        // A path /a/b is served from the file a_b; the image answer reuses the PNG bytes of the
        // dk_tili drawable, so banner and avatar views get a decodable image.
        Files.write(new File(folder.getRoot(), name).toPath(), body != null ? body.getBytes("UTF-8")
                : Files.readAllBytes(new File("src/main/res/drawable/dk_tili.png").toPath()));
    }

    // Runs the main thread until the condition holds, five seconds at most.
    static void until(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of idling the main looper and sleeping 10 ms, about five seconds, so
        // callbacks posted from background threads get to run; the last assertTrue fails the test
        // if the condition never held.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    static <T extends Activity> T launch(Class<T> type, String competitionId) throws Exception {
        // With competitionId null the JSON is {competitionId:null}; otherwise the id is an
        // unquoted token such as c1, which Gson's lenient reading takes as a string.
        CompetitionEvent event = new Gson().fromJson("{competitionId:" + competitionId + "}",
                CompetitionEvent.class);
        // The event reaches the screen both through this static field and through the competition
        // extra.
        DKCompetitionActivity.selectedEvent = event;
        T activity = Robolectric.buildActivity(type, new Intent().putExtra("competition", event))
                .setup().get();
        until(() -> !RequestLock.getInstance().isLocked());
        return activity;
    }

    // Scrolls to the list end and waits for the page asked there, if any.
    static void reachEnd(ListView list) throws Exception {
        PagedListActivity activity = (PagedListActivity) list.getContext();
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // setSelection reports no scroll state, so the idle state is fed to the activity's
        // listener by hand, and that is what asks for the next page.
        activity.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The wait also ends when no page was asked (requestingPage -1) or pageState is 2, which
        // the near screen reaches after an empty page.
        until(() -> !RequestLock.getInstance().isLocked()
                && (activity.requestingPage == -1 || activity.pageState == 2));
    }

    static String rows(String format, int count) {
        // Example: rows("{name:p%d,score:%<d0}", 3) gives
        // [{name:p1,score:10},{name:p2,score:20},{name:p3,score:30}], since %<d repeats the
        // previous argument and the trailing 0 is literal.
        return IntStream.rangeClosed(1, count).mapToObj(i -> String.format(format, i))
                .collect(Collectors.joining(",", "[", "]"));
    }

    static boolean shows(ImageView view, String drawable) {
        // Drawables loaded from one resource share a ConstantState, so an identity match tells
        // which resource the view shows.
        return view.getDrawable().getConstantState() == view.getContext()
                .getDrawable(ResourceHelper.getDrawableId(view.getContext(), drawable))
                .getConstantState();
    }

    static ListView list(CompetitionListActivity activity) {
        return activity.findViewById(ResourceHelper.getId(activity, "competitionList"));
    }

    static String names(CompetitionListActivity activity) {
        ListView list = list(activity);
        // Reads the adapter's items rather than views, so rows need not be laid out.
        return IntStream.range(0, list.getCount()).mapToObj(list::getItemAtPosition)
                .map(String::valueOf).collect(Collectors.joining("\n"));
    }

    @Test
    public void listShowsAndKeepsChangedAnswerButNotItsEmptyEvents() throws Exception {
        answer("107", EVENTS);
        CompetitionListActivity activity = launch(CompetitionListActivity.class, null);
        assertEquals(NAMES, names(activity));
        // A successful load leaves flagLoadDKCompetitionSuccess at 1 in dk_cache.
        assertEquals(1, prefs.getInt("flagLoadDKCompetitionSuccess", 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.INVISIBLE, activity.tipView.getVisibility());

        String renamed = NAMES.replace("Near", "NEAR");
        // A changed answer replaces the shown names on the next launch.
        answer("107", EVENTS.replace("Near", "NEAR"));
        assertEquals(renamed, names(launch(CompetitionListActivity.class, null)));
        // An empty event list is still stored in home_data_local_cache, yet the screen keeps
        // showing the earlier names.
        answer("107", "{competitionsData:{eventList:[]}}");
        assertEquals(renamed, names(launch(CompetitionListActivity.class, null)));
        assertTrue(prefs.getString("home_data_local_cache", null).endsWith("[]}}"));
    }

    @Test
    public void listClickOpensScreenOfModeForValidEventsOnly() throws Exception {
        answer("107", EVENTS);
        CompetitionListActivity activity = launch(CompetitionListActivity.class, null);
        // Clicks all four rows; exactly two screens start, as the final null shows.
        for (int i = 0; i < 4; i++) {
            list(activity).performItemClick(null, i, i);
        }
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // Near, having no mode, opens DKNearActivity and carries its event as the competition
        // extra.
        assertEquals(DKNearActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Near", ((CompetitionEvent) opened.getSerializableExtra("competition")).getName());
        assertEquals(DKCompetitionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Ranked, with mode 1, opens DKCompetitionActivity and hands its event over through the
        // static selectedEvent; NoId and Closed start nothing.
        assertEquals("Ranked", DKCompetitionActivity.selectedEvent.getName());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    // With rows < 0, the detail has no answer.
    DKCompetitionActivity ranking(String competitionId, int rows, String currentJoinNum)
            throws Exception {
        if (rows >= 0) {
            answer("108_" + competitionId, "{imageUrl:'" + System.getProperty("dk.server")
                    + "image',rankList:" + rows("{name:p%d,score:%<d0}", rows)
                    + ",joinInfo:{currentJoinNum:'" + currentJoinNum
                    + "',totalJoinNum:100,competitionStatus:open}}");
        }
        DKCompetitionActivity activity = launch(DKCompetitionActivity.class, competitionId);
        // The loading dialog is the latest dialog made and is hidden once loading ends, with or
        // without an answer.
        assertSame(activity.loadingDialog, ShadowDialog.getLatestDialog());
        assertFalse(activity.loadingDialog.isShowing());
        return activity;
    }

    @Test
    public void rankingShowsBannerJoinInfoAndFirstPage() throws Exception {
        answer("image", null);
        DKCompetitionActivity activity = ranking("c1", 3, "5");
        until(() -> activity.bannerImage.getDrawable() != null);
        assertEquals("5/100", activity.joinNumText.getText().toString());
        assertEquals("open", activity.statusText.getText().toString());
        // Row index 1 shows rank 2 (index + 1), name p2 and score 20 from rows, separated by two
        // spaces.
        assertEquals("2  p2  20", ((TextView) activity.rankAdapter.getView(1, null,
                activity.rankListView)).getText().toString());
    }

    @Test
    public void rankingShowsViewsOfMissingJoinInfoRanksOrAnswer() throws Exception {
        // An empty currentJoinNum hides the join info and shows its placeholder instead.
        DKCompetitionActivity activity = ranking("c1", 3, "");
        assertEquals(View.INVISIBLE, activity.joinInfoLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.noJoinInfoView.getVisibility());
        // An empty rankList shows emptyImage; no answer at all (c3, rows -1, so a 404) shows it
        // with the dk_no_net drawable.
        assertEquals(View.VISIBLE, ranking("c2", 0, "5").emptyImage.getVisibility());
        assertTrue(shows(ranking("c3", -1, null).emptyImage, "dk_no_net"));
    }

    @Test
    public void rankingListEndAsksNextPageUntilShortPage() throws Exception {
        DKCompetitionActivity activity = ranking("c1", 20, "5");
        // No file 109_c1_2 exists yet, so this page request gets a 404 and the same page is asked
        // again at the next end.
        reachEnd(activity.rankListView);
        String page = "{rankList:" + rows("{name:q%d}", 20) + "}";
        answer("109_c1_2", page);
        reachEnd(activity.rankListView);
        // Page 2 follows the 20 first rows, so index 20 is q1.
        assertEquals("q1", activity.rankList.get(20).getName());
        answer("109_c1_3", page);
        reachEnd(activity.rankListView);
        assertEquals(40, activity.rankList.size());
        // A page shorter than 20 rows is the last one: afterwards the list holds 41 rows and shows
        // the end text.
        answer("109_c1_3", "{rankList:[{name:r}]}");
        reachEnd(activity.rankListView);
        assertEquals("没有更多了", activity.listEndView.getText().toString());
        answer("109_c1_4", page);
        // Once the end text shows, no further page is asked, so page 4's answer is never added.
        reachEnd(activity.rankListView);
        assertEquals(41, activity.rankList.size());
    }

    DKNearActivity near(String competitionId, String players) throws Exception {
        answer("110_" + competitionId + "_1", "{imageUrl:'" + System.getProperty("dk.server")
                + "image',lifeCount:'3',list:" + players + "}");
        return launch(DKNearActivity.class, competitionId);
    }

    @Test
    public void nearShowsLivesAndPlayersAndLoadsMoreUntilEmptyPageOrError() throws Exception {
        answer("image", null);
        // Pages 2 and 3 of n1 are answered up front: a full page, then an empty one that ends
        // paging.
        answer("110_n1_2", "{list:" + rows("{name:m%d}", 20) + "}");
        answer("110_n1_3", "{list:[]}");
        DKNearActivity activity = near("n1", rows("{name:n%d}", 20));
        until(() -> activity.avatarImage.getDrawable() != null);
        // With lifeCount 3, index 2 shows the full drawable and index 3 the empty one.
        assertTrue(shows(activity.lifeImages[2], "dk_tili")
                && shows(activity.lifeImages[3], "dk_tili_no"));
        View row = activity.nearAdapter.getView(2, null, activity.nearListView);
        // Rows keep their views in a ViewHolder tag; row 2 holds the third player, n3.
        assertEquals("n3", ((DKNearActivity.ViewHolder) row.getTag()).nameText.getText());
        reachEnd(activity.nearListView);
        assertEquals("m1", activity.nearList.get(20).getName());
        reachEnd(activity.nearListView);
        assertEquals(2, activity.pageState);

        DKNearActivity failing = near("n2", rows("{name:n%d}", 20));
        // n2 has no page 2 file, so the 404 ends paging with the end text.
        reachEnd(failing.nearListView);
        assertEquals("没有更多了", failing.listEndView.getText().toString());
        // An empty first page sets pageState 2 at once, hides the end view and shows noData.
        DKNearActivity empty = near("n3", "[]");
        assertEquals(2, empty.pageState);
        assertEquals(View.INVISIBLE, empty.listEndView.getVisibility());
        assertEquals(View.VISIBLE, empty.findViewById(ResourceHelper.getId(empty, "noData"))
                .getVisibility());
    }

    // The near screen of a signed-in player, with a host that takes the match.
    void pkReady() throws Exception {
        PlayerManager.getInstance().setUserId("u9");
        CallbackHolder.getInstance().setStartCompetitionCallback(
                (matchId, competitionId) -> started = matchId + "/" + competitionId);
        // Answers each request of the pk chain: the opponent (Rival, pid p7, content 42), the
        // lives, and the pk ids. The opponent's name is a path segment of the last request, so
        // Bob, the one listed player, needs a file of his own.
        answer("111_n1", "{name:Rival,title:King,pid:p7,content:42}");
        answer("112_n1", "{life:2}");
        answer("113_n1_Rival_1", "{pkId:k1,matchId:m1}");
        answer("113_n1_Bob_1", "{pkId:k2,matchId:m2}");
        near = near("n1", "[{name:Bob,title:Ace,pid:p2,content:77}]");
    }

    // Gives what the web socket got at the hand-off.
    String handOff(String dialogText) throws Exception {
        until(() -> !server.received.isEmpty());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // PkDialog shows title and pid on two lines, so the text tells whose pk was shown.
        assertEquals(dialogText, shadowOf(dialog.getWindow().getDecorView()).innerText());
        assertFalse(dialog.isShowing());
        assertTrue(near.isFinishing());
        return server.received.get(0);
    }

    @Test
    public void randomPkHandsOffToMatch() throws Exception {
        pkReady();
        near.randomPkButton.performClick();
        assertFalse(near.randomPkButton.isClickable());
        String sent = handOff("King\np7");
        // Only a prefix is compared because the timestamp varies; roomId 42 is the opponent
        // answer's content and pkId k1 comes from the last answer.
        assertTrue(sent, sent.startsWith("{\"competitionId\":\"n1\",\"pkType\":3,\"roomId\":42,"
                + "\"userId\":\"u9\",\"playerName\":\"Rival\",\"pkId\":\"k1\",\"timestamp\":"));
        // matchId m1 from 113_n1_Rival_1 and the screen's competition id reach the host's
        // callback.
        assertEquals("m1/n1", started);
        // After the pk, index 1 of lifeImages shows the empty drawable.
        assertTrue(shows(near.lifeImages[1], "dk_tili_no"));
        // Two broadcasts go out, the request before the start.
        assertEquals("com.bridetra.starcraft.PK_REQUESTED com.bridetra.starcraft.PK_STARTED",
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                        .map(Intent::getAction).collect(Collectors.joining(" ")));
    }

    String randomPk(String name, String body) throws Exception {
        answer(name, body);
        near.randomPkButton.performClick();
        until(() -> !RequestLock.getInstance().isLocked());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void randomPkErrorsToastAndGiveButtonBack() throws Exception {
        pkReady();
        // resultCode 1011 from the opponent request gives its own toast, and any other code, here
        // 7, the generic failure toast; the button is clickable again after each.
        assertEquals("没有可pk对象", randomPk("111_n1", "{resultCode:1011}"));
        assertTrue(near.randomPkButton.isClickable());
        assertEquals("发起随机pk失败", randomPk("111_n1", "{resultCode:7}"));
        answer("111_n1", "{name:Rival}");
        // recoverTime 3725 is formatted by TimeFormatter: 3725/3600 = 1 hour, 3725%3600/60 = 2
        // minutes, 3725%60 = 5 seconds, giving 01:02:05.
        assertEquals("您的生命值不足，还有01:02:05时间恢复体力",
                randomPk("112_n1", "{life:0,recoverTime:3725}"));
        assertTrue(near.randomPkButton.isClickable());
        assertEquals(SIGN_IN, randomPk("112_n1", "{resultCode:1004}"));
        assertTrue(near.randomPkButton.isClickable());
        // With a life left, the errors come from the last request: 1013 gives its own toast and
        // 1004 the SIGN_IN text.
        answer("112_n1", "{life:1}");
        assertEquals("PK已发起，等待对手应战", randomPk("113_n1_Rival_1", "{resultCode:1013}"));
        assertEquals(SIGN_IN, randomPk("113_n1_Rival_1", "{resultCode:1004}"));
    }

    @Test
    public void rowPkRunsChainForItsPlayer() throws Exception {
        pkReady();
        Button pkButton = ((DKNearActivity.ViewHolder) near.nearAdapter
                .getView(0, null, near.nearListView).getTag()).pkButton;
        pkButton.performClick();
        assertFalse(pkButton.isClickable());
        // The dialog shows Bob's title and pid (Ace, p2), not those of Rival from the opponent
        // answer.
        String sent = handOff("Ace\np2");
        // Unlike the random pk button, the row button is clickable again after the hand-off.
        assertTrue(pkButton.isClickable());
        // roomId 77 is Bob's content from the list.
        assertTrue(sent, sent.contains("\"roomId\":77,\"userId\":\"u9\",\"playerName\":\"Bob\""));
        assertEquals("m2/n1", started);

        // Without an active network the click only toasts and leaves the button clickable.
        shadowOf(near.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        pkButton.performClick();
        assertEquals("网络服务异常，请检查网络连接", ShadowToast.getTextOfLatestToast());
        assertTrue(pkButton.isClickable());
    }
}
