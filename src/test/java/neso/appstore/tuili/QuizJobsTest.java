/*
 * Tests the quiz screens against the server: the paged level list and which levels open, the
 * question screen with its right and wrong answer dialogs, revival and points, favourites, ads in
 * the dialogs, and the wrong-answer and favourites lists with their paging. row lays a list out at
 * a fixed 1080×1920 so that its children exist. nextDialog waits for a new dialog and returns its
 * data binding. request calls the server with the logged-in session to set up or read back state
 * that the screens then show. Several tests post a CountEvent after changing
 * AppPreferences.totalNum, because level item view models re-read progress on that event while
 * their screen lives.
 */
package neso.appstore.tuili;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rywl.ddtlsw.R;

import io.reactivex.observers.TestObserver;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import neso.appstore.AppPreferences;
import neso.appstore.ServerTestBase;
import neso.appstore.SplashActivity;
import neso.appstore.binding2.CuotijiBinding;
import neso.appstore.binding2.AnswerErrorDialogBinding;
import neso.appstore.binding2.AnswerRightDialogBinding;
import neso.appstore.binding2.MainBinding;
import neso.appstore.binding2.ShoucangBinding;
import neso.appstore.binding2.TixianDialogBinding;
import neso.appstore.binding2.TuiliQuestionBinding;
import neso.appstore.binding2.TuiliQuestionIdsBinding;
import neso.appstore.eventbus.CountEvent;
import neso.appstore.eventbus.EventBus;
import neso.appstore.net.RequestApi;
import neso.appstore.net.response.Response;
import neso.appstore.net.response.ResponseQuestion;
import neso.appstore.net.response.ResponseQuestionDetail;
import neso.appstore.task.TaskActivity;

/** The quiz jobs: level list, question screen with its dialogs, wrong-answer book and favourites. */
public class QuizJobsTest extends ServerTestBase {

    /**
     * These are the titles of the first two questions the server serves, used to tell which
     * question is on screen.
     */
    private static final String FIRST = "找规律填数：2，4，8，16，（ ）", SECOND = "找规律填数：1，1，2，3，5，8，（ ）";

    /**
     * The binding is taken from the first child of the dialog's content frame.
     * DataBindingUtil.getBinding gives null unless that child is a bound layout root.
     */
    private static <T extends ViewDataBinding> T binding(Dialog dialog) {
        return DataBindingUtil.getBinding(((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0));
    }

    /** Waits for the next dialog shown and gives its binding. */
    private static <T extends ViewDataBinding> T nextDialog() throws Exception {
        // The latest dialog is captured by identity before waiting, so only a dialog shown after
        // the call counts.
        Dialog before = ShadowDialog.getLatestDialog();
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        return binding(ShadowDialog.getLatestDialog());
    }

    private static int count(RecyclerView list) {
        // A list without an adapter counts as 0 rows, so waits can start before data binding sets
        // the adapter.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Lays the list out and gives its row on the screen. */
    private static View row(RecyclerView list, int index) {
        // RecyclerView creates child views only on layout, so the list is measured and laid out
        // before the child is read. The index counts laid-out children, not adapter positions.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(index);
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private static int mark(RadioButton option) {
        // Returns the drawable resource the option's button mark was created from, such as the
        // tick or the cross.
        return shadowOf(option.getButtonDrawable()).getCreatedFromResId();
    }

    /** With 11 rows on the server: pushing up at the bottom loads the second page, pulling down at the top reloads the first. */
    private static void pushThenPull(RecyclerView list) throws Exception {
        // The first page holds 10 rows, so 11 rows on the server leave one for page two.
        waitFor(() -> count(list) == 10);
        list.scrollToPosition(9);
        // Laying out after scrolling applies the scroll, so the drag starts at the bottom.
        row(list, 0);
        // The drag goes to the list's parent, the refresh layout; a negative distance pushes up.
        drag((View) list.getParent(), -1000);
        waitFor(() -> count(list) == 11);
        list.scrollToPosition(0);
        row(list, 0);
        drag((View) list.getParent(), 1000);
        // Reloading the first page drops the extra row and brings the count back to 10.
        waitFor(() -> count(list) == 10);
    }

    /** A request the app's way, with the session of the user logged in. */
    private static Response request(String path, String... keysAndValues) throws Exception {
        Map<String, String> params = new HashMap<>();
        // The arguments must come in key, value pairs after the session id.
        params.put("session_id", AppPreferences.sessionId.get());
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        TestObserver<Response> response = RequestApi.fetchResponse(path, params).test();
        // The call blocks until the single Response has arrived.
        waitFor(() -> response.valueCount() == 1);
        return response.values().get(0);
    }

    private static ResponseQuestionDetail review(int questionId) throws Exception {
        // Fetches a question's stored detail, which tests read back for the saved answer, the
        // favourite flag and the uq_id.
        return request("tuili/index/getQuestionDetail/", "q_id", String.valueOf(questionId), "gk_id", "0")
                .getObject(ResponseQuestionDetail.class);
    }

    private MainBinding openMain() throws Exception {
        return binding(launchToMainQuietly());
    }

    /** Launches the app again, now with ads on and the splash ad of network kp, up to the main screen. */
    private MainBinding relaunchWithAds(int kp) throws Exception {
        // The settings are changed before SplashActivity is built, so the new launch reads is_show
        // 0 and this kp. The first next() skips the screen after the splash and the second binds
        // the main screen.
        JsonObject config = server.getSettings().getAsJsonObject("app_config");
        config.addProperty("is_show", 0);
        config.addProperty("kp", kp);
        Robolectric.buildActivity(SplashActivity.class).setup();
        next();
        return binding(next());
    }

    private static TuiliQuestionIdsBinding openLevels(MainBinding main) throws Exception {
        main.startButton.performClick();
        TuiliQuestionIdsBinding levels = binding(next());
        // The level list shows 40 levels per page.
        waitFor(() -> count(levels.questionList) == 40);
        return levels;
    }

    private static TuiliQuestionBinding openLevel(TuiliQuestionIdsBinding levels, int index) throws Exception {
        row(levels.questionList, index).performClick();
        // The question screen starts in a new task, and the wait makes sure the option texts are
        // bound before they are read.
        TuiliQuestionBinding question = binding(nextInNewTask());
        waitFor(() -> question.optionOneRadio.length() > 0);
        return question;
    }

    @Test
    public void levelListPagesAndOpensOpenLevels() throws Exception {
        TuiliQuestionIdsBinding levels = openLevels(openMain());
        // The server has 45 questions, so 40 per page gives 2 pages, and previous is hidden on
        // page 1.
        assertEquals("1/2页", text(levels.pageText));
        assertEquals("已答0题/共45题", text(levels.answeredText));
        assertEquals("100", text(levels.pointsButton));
        assertEquals(View.INVISIBLE, levels.previousButton.getVisibility());
        levels.nextButton.performClick();
        // Page 2 holds the remaining 5 levels, and next is hidden there.
        waitFor(() -> count(levels.questionList) == 5);
        assertEquals("2/2页", text(levels.pageText));
        assertEquals(View.INVISIBLE, levels.nextButton.getVisibility());
        levels.previousButton.performClick();
        waitFor(() -> count(levels.questionList) == 40);
        // With nothing answered, level 2 is still locked, so clicking it starts no activity.
        row(levels.questionList, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        TuiliQuestionBinding question = openLevel(levels, 0);
        assertEquals(FIRST, text(question.titleText));
        question.taskButton.performClick();
        // The task buttons on both the question screen and the level screen open TaskActivity in a
        // new task.
        assertEquals(TaskActivity.class, nextInNewTask().getClass());
        levels.taskButton.performClick();
        assertEquals(TaskActivity.class, nextInNewTask().getClass());
    }

    @Test
    public void levelListLeftNoLongerFollowsTheProgress() throws Exception {
        openMain();
        // The screen is built directly rather than from main so that the controller can destroy
        // it.
        ActivityController<TuiliQuestionIdsActivity> screen = Robolectric.buildActivity(TuiliQuestionIdsActivity.class).setup();
        TuiliQuestionIdsBinding levels = binding(screen.get());
        waitFor(() -> count(levels.questionList) == 40);
        // The third level's item model is kept so it can be checked after its screen is gone.
        ItemTuiliQuestionViewModel third = ((BindingRecyclerViewAdapter<ItemTuiliQuestionViewModel>) levels.questionList.getAdapter()).getAdapterItem(2);
        screen.pause().stop().destroy();
        AppPreferences.totalNum.set(2);
        EventBus.getInstance().post(new CountEvent(0));
        // After destroy, the item no longer follows CountEvent. Level 3 stays locked at state 0,
        // even though 2 answered would open it.
        assertEquals(0, third.getState());
    }

    @Test
    public void previousDoesNothingBeforeTheQuestionHasLoaded() throws Exception {
        TuiliQuestionIdsBinding levels = openLevels(openMain());
        // One answer unlocks level 2. The server is stopped so that loading the question fails.
        AppPreferences.totalNum.set(1);
        EventBus.getInstance().post(new CountEvent(0));
        server.stop();
        row(levels.questionList, 1).performClick();
        TuiliQuestionBinding question = binding(nextInNewTask());
        waitFor(() -> "网络错误，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, question.previousButton.getVisibility());
        // Previous is visible, but with no question loaded, pressing it loads nothing and the
        // title stays empty.
        question.previousButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", text(question.titleText));
    }

    @Test
    public void levelsOpenUpToOneBeyondTheLevelsAnswered() {
        // Worked example: with 5 answered, gk_id 6 (5 + 1) is open with state 1 and gk_id 7 is
        // locked with state 0. Opening a locked level starts nothing. After 6 answered and a
        // CountEvent, level 7 opens and its intent carries gk_id 7.
        AppPreferences.totalNum.set(5);
        ResponseQuestion sixth = new ResponseQuestion(), seventh = new ResponseQuestion();
        sixth.gk_id = 6;
        seventh.gk_id = 7;
        ItemTuiliQuestionViewModel open = new ItemTuiliQuestionViewModel(sixth), locked = new ItemTuiliQuestionViewModel(seventh);
        assertEquals(1, open.getState());
        assertEquals(0, locked.getState());
        locked.openQuestion();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        AppPreferences.totalNum.set(6);
        EventBus.getInstance().post(new CountEvent(0));
        assertEquals(1, locked.getState());
        locked.openQuestion();
        assertEquals(7, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getIntExtra("gk_id", 0));
    }

    @Test
    public void pageCountRoundsUpToWholePages() {
        // 80 levels at 40 per page give exactly 2 pages, and 81 rounds up to 3.
        AppPreferences.allNum.set(80);
        assertEquals(2, new TuiliQuestionIdsViewModel().getTotalPages());
        AppPreferences.allNum.set(81);
        assertEquals(3, new TuiliQuestionIdsViewModel().getTotalPages());
    }

    @Test
    public void rightAnswerGoesOnToTheNextLevelAndUnlocksIt() throws Exception {
        TuiliQuestionIdsBinding levels = openLevels(openMain());
        TuiliQuestionBinding question = openLevel(levels, 0);
        // Each option shows its letter and its text. The third option is the right answer to
        // FIRST.
        assertEquals("A、24", text(question.optionOneRadio));
        assertEquals(View.VISIBLE, question.submitButton.getVisibility());
        assertEquals(View.INVISIBLE, question.nextButton.getVisibility());
        question.optionThreeRadio.performClick();
        question.submitButton.performClick();
        AnswerRightDialogBinding right = nextDialog();
        // The next label is waited for because it is set after the dialog shows.
        waitFor(() -> "下一题".equals(text(right.nextButton)));
        right.nextButton.performClick();
        waitFor(() -> SECOND.equals(text(question.titleText)));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The level list follows the right answer: 1 answered out of 45.
        assertEquals("已答1题/共45题", text(levels.answeredText));
        // Idling lets the list rebind after the count change before its rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        // A row's second child is hidden once its level is open. With 1 answered, level 2 hides it
        // and level 3 still shows it.
        assertEquals(View.GONE, ((ViewGroup) row(levels.questionList, 1)).getChildAt(1).getVisibility());
        assertEquals(View.VISIBLE, ((ViewGroup) row(levels.questionList, 2)).getChildAt(1).getVisibility());
        question.previousButton.performClick();
        waitFor(() -> FIRST.equals(text(question.titleText)));
        // Going back to an answered question shows the right option ticked and the analysis
        // visible.
        assertEquals(R.drawable.gou, mark(question.optionThreeRadio));
        assertEquals(View.VISIBLE, question.analysisText.getVisibility());
        question.nextButton.performClick();
        waitFor(() -> SECOND.equals(text(question.titleText)));
    }

    @Test
    public void wrongAnswerIsRevivedByVideoOrCostsNeedNumPoints() throws Exception {
        // need_num sets the points a wrong answer costs, so 100 − 30 leaves the 70 checked below.
        server.getSettings().getAsJsonObject("app_config").addProperty("need_num", 30);
        TuiliQuestionIdsBinding levels = openLevels(openMain());
        TuiliQuestionBinding question = openLevel(levels, 0);
        question.optionOneRadio.performClick();
        question.submitButton.performClick();
        AnswerErrorDialogBinding wrong = nextDialog();
        assertEquals("智力值-30", text(wrong.errorText));
        // Reviving closes the dialog and lets the same question be answered again at no cost.
        wrong.reviveLayout.performClick();
        waitFor(() -> "已复活，重新答题".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        question.submitButton.performClick();
        AnswerErrorDialogBinding again = nextDialog();
        waitFor(() -> "下一题".equals(text(again.nextText)));
        // Giving up marks the answer: the right option gets a tick and the chosen one a cross. The
        // 30 points are taken, and the level counts as answered.
        again.giveUpText.performClick();
        waitFor(() -> question.nextButton.getVisibility() == View.VISIBLE);
        assertEquals(R.drawable.gou, mark(question.optionThreeRadio));
        assertEquals(R.drawable.cha, mark(question.optionOneRadio));
        assertEquals("70", text(question.pointsButton));
        assertEquals("已答1题/共45题", text(levels.answeredText));
    }

    @Test
    public void answerSentIsTheTickedOptionsKeyOrNWhenNoneIsTicked() throws Exception {
        TuiliQuestionBinding question = openLevel(openLevels(openMain()), 0);
        question.submitButton.performClick();
        AnswerErrorDialogBinding wrong = nextDialog();
        // With no option ticked, the answer sent is N.
        assertEquals("N", review(1001).user_answer);
        wrong.reviveLayout.performClick();
        waitFor(() -> "已复活，重新答题".equals(ShadowToast.getTextOfLatestToast()));
        question.optionFourRadio.performClick();
        question.submitButton.performClick();
        nextDialog();
        // Ticking the fourth option sends the key D.
        assertEquals("D", review(1001).user_answer);
    }

    @Test
    public void withdrawNoticeLeadsToTheTaskScreen() throws Exception {
        // Setting tx_status to 1 adds a withdraw notice when an answer is right.
        server.getSettings().getAsJsonObject("answer_dialog").addProperty("tx_status", 1);
        TuiliQuestionBinding question = openLevel(openLevels(openMain()), 0);
        question.optionThreeRadio.performClick();
        question.submitButton.performClick();
        nextDialog();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // The withdraw dialog is the second from last in the shown list, just before the latest
        // one.
        TixianDialogBinding withdraw = binding(shown.get(shown.size() - 2));
        withdraw.nextText.performClick();
        assertEquals(TaskActivity.class, next().getClass());
    }

    @Test
    public void favouriteTogglesOnTheQuestionScreen() throws Exception {
        TuiliQuestionBinding question = openLevel(openLevels(openMain()), 0);
        // The favourite toggle is the second child beside the title.
        TextView favourite = (TextView) ((ViewGroup) question.titleText.getParent()).getChildAt(1);
        assertEquals("收藏", text(favourite));
        favourite.performClick();
        waitFor(() -> "已收藏".equals(text(favourite)));
        // The server records the favourite as is_collect 1.
        assertEquals(1, review(1001).is_collect);
        favourite.performClick();
        waitFor(() -> "收藏".equals(text(favourite)));
    }

    @Test
    public void bannerAndFeedAdsShowWhenAdsAreOn() throws Exception {
        openMain();
        // kp 2 and kp 1 pick the splash ad network. Each relaunch must end with one ad view in the
        // banner.
        TuiliQuestionBinding ylh = openLevel(openLevels(relaunchWithAds(2)), 0);
        waitFor(() -> ylh.bannerContainer.getChildCount() == 1);
        TuiliQuestionBinding csj = openLevel(openLevels(relaunchWithAds(1)), 0);
        waitFor(() -> csj.bannerContainer.getChildCount() == 1);
        csj.optionThreeRadio.performClick();
        csj.submitButton.performClick();
        AnswerRightDialogBinding right = nextDialog();
        waitFor(() -> right.bannerContainer.getChildCount() == 1);
    }

    @Test
    public void answerDialogsShowNoFeedAdWhenNeitherNetworkHasOne() throws Exception {
        TuiliQuestionBinding question = openLevel(openLevels(openMain()), 0);
        // Ads are turned on after the question loads, so the dialogs below meet ads with no feed
        // ad and leave their banner empty.
        adsOnWithNoFeedAds();
        question.optionOneRadio.performClick();
        question.submitButton.performClick();
        AnswerErrorDialogBinding wrong = nextDialog();
        assertEquals(0, wrong.bannerContainer.getChildCount());
        wrong.reviveLayout.performClick();
        waitFor(() -> "已复活，重新答题".equals(ShadowToast.getTextOfLatestToast()));
        question.optionThreeRadio.performClick();
        question.submitButton.performClick();
        AnswerRightDialogBinding right = nextDialog();
        assertEquals(0, right.bannerContainer.getChildCount());
    }

    @Test
    public void wrongAnswerBookPagesAndOpensQuestionsForReview() throws Exception {
        MainBinding main = openMain();
        for (int q = 1001; q <= 1011; q++) {
            // Questions 1001 to 1011 are answered wrongly with N, which puts 11 rows in the
            // wrong-answer book, one more than a page.
            request("tuili/index/getAnswer/", "uq_id", review(q).uq_id, "answer", "N");
        }
        main.cuotijiTab.performClick();
        CuotijiBinding book = binding(next());
        pushThenPull(book.itemList);
        row(book.itemList, 0).performClick();
        TuiliQuestionBinding question = binding(nextInNewTask());
        waitFor(() -> FIRST.equals(text(question.titleText)));
        // A question opened for review hides submit and previous and shows the right option
        // ticked.
        assertEquals(View.INVISIBLE, question.submitButton.getVisibility());
        assertEquals(View.INVISIBLE, question.previousButton.getVisibility());
        assertEquals(R.drawable.gou, mark(question.optionThreeRadio));
    }

    @Test
    public void favouritesShowLoadingThenTheListOrNothing() throws Exception {
        MainBinding main = openMain();
        main.shoucangTab.performClick();
        ShoucangBinding none = binding(next());
        // The root layout's third child is the loading view, which shows until the data has
        // arrived.
        View loading = none.rootLayout.getChildAt(2);
        assertEquals(View.VISIBLE, loading.getVisibility());
        waitFor(() -> loading.getVisibility() == View.GONE);
        // With no favourites yet, the list is empty.
        assertEquals(0, count(none.recyclerView));
        for (int q = 1001; q <= 1011; q++) {
            // Each of the 11 questions is favourited once, which is one more than a page.
            request("tuili/user/actionCollect/", "q_id", String.valueOf(q));
        }
        main.shoucangTab.performClick();
        // Tapping the tab again opens a new screen, which loads the 11 favourites.
        RecyclerView favourites = ((ShoucangBinding) binding(next())).recyclerView;
        pushThenPull(favourites);
        row(favourites, 0).performClick();
        TuiliQuestionBinding question = binding(nextInNewTask());
        waitFor(() -> FIRST.equals(text(question.titleText)));
    }
}
