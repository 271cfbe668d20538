/*
 * Drives one question screen. The constructor stores the level and question ids and loads the
 * question detail. A successful detail fills the title, options, tag, analysis, answer and collect
 * state, and neighbour questions, and redraws the radio icons directly through the binding.
 * submitAnswer sends the checked option's key for unanswered questions; a successful answer
 * updates totalNum and rightNum, shows result dialogs and sends a click log. ValueHolder events
 * either reload the question (0) or move to the next one (1), then re-read the counters and post a
 * CountEvent so the list screen refreshes.
 */
package neso.appstore.tuili;

import android.content.Intent;

import com.rywl.ddtlsw.R;

import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

import neso.appstore.AppPreferences;
import neso.appstore.AppStore;
import neso.appstore.BaseViewModel;
import neso.appstore.binding2.TuiliQuestionBinding;
import neso.appstore.eventbus.CountEvent;
import neso.appstore.eventbus.EventBus;
import neso.appstore.eventbus.ValueHolder;
import neso.appstore.net.RequestApi;
import neso.appstore.net.response.Response;
import neso.appstore.net.response.ResponseGetAnswer;
import neso.appstore.net.response.ResponseQuestion;
import neso.appstore.net.response.ResponseQuestionDetail;
import neso.appstore.task.TaskActivity;
import neso.appstore.ui.dialog.AnswerErrorDialog;
import neso.appstore.ui.dialog.AnswerRightDialog;
import neso.appstore.ui.dialog.WithdrawDialog;
import neso.appstore.util.Md5Util;

public class TuiliQuestionViewModel extends BaseViewModel {

    private int totalCount, gkId, points, questionId, answerStatus, collectState, currentGk;
    private String optionA, optionB, optionC, optionD, tag, title, analysis, userQuestionId;

    /**
     * Neighbour questions from the latest detail response, used by loadPrevious and loadNext; null
     * until a detail succeeds, or when the server sends none.
     */
    public ResponseQuestion lastQuestion, nextQuestion;

    /**
     * Replaced by each detail response; submitAnswer maps radio positions to keys through it.
     */
    public ArrayList<ResponseQuestionDetail.Select> selectList = new ArrayList<>();

    /**
     * Held so this view model can reset and recolour the radio buttons and read which one is
     * checked.
     */
    TuiliQuestionBinding binding;
    private Disposable disposable;

    public TuiliQuestionViewModel(int gk_id, int q_id, TuiliQuestionBinding tuiliQuestionBinding) {
        Timber.d("TuiliQuestionViewModel");
        binding = tuiliQuestionBinding;
        this.gkId = gk_id;
        this.questionId = q_id;
        setCurrentGk(AppPreferences.totalNum.get());
        setTotalCount(AppPreferences.allNum.get());
        setPoints(AppPreferences.points.get());
        // The request's result is handled inside doOnSuccess, so nothing is kept from this
        // subscription.
        buildDetailRequest().subscribe();
        EventBus.getInstance().subscribe(this, true, ValueHolder.class, holder -> onUserEvent(holder));
    }

    /**
     * Applies a detail response only when result is "1". The first two options are read without a
     * size check, so at least two are expected; C and D become empty text when the list is
     * shorter.
     */
    private void handleDetailResponse(Response response) {
        if ("1".equals(response.result)) {
            ResponseQuestionDetail detail = response.getObject(ResponseQuestionDetail.class);
            setCollectState(detail.is_collect);
            setTag(detail.tag);
            setQuestionId(detail.q_id);
            // uq_id is kept for buildAnswerRequest, which sends it instead of q_id.
            userQuestionId = detail.uq_id;
            setAnalysis(detail.jiexi);
            setAnswerStatus(detail.is_answer);
            setTitle(detail.title);
            selectList = detail.select_list;
            // The key prefix is stripped from the value and then added back, so it appears once,
            // for example key "A" with value "A、红色" or "红色" both give "A、红色".
            String prefixA = detail.select_list.get(0).key + "、";
            setOptionA(prefixA + detail.select_list.get(0).value.replaceAll(prefixA, ""));
            String prefixB = detail.select_list.get(1).key + "、";
            setOptionB(prefixB + detail.select_list.get(1).value.replaceAll(prefixB, ""));
            if(detail.select_list.size()>=3){
                String prefixC = detail.select_list.get(2).key + "、";
                setOptionC(prefixC + detail.select_list.get(2).value.replaceAll(prefixC, ""));
            }else {
                setOptionC("");
            }
            if(detail.select_list.size()>=4){
                String prefixD = detail.select_list.get(3).key + "、";
                setOptionD(prefixD + detail.select_list.get(3).value.replaceAll(prefixD, ""));
            }else {
                setOptionD("");
            }
            // updateOptionDrawables runs last, after the option texts are set.
            lastQuestion = detail.last;
            nextQuestion = detail.next;
            updateOptionDrawables(detail);
        }
    }

    /**
     * Value 0 reloads the current question and 1 moves to the next. Any other value only refreshes
     * the counters. The CountEvent is posted after the counters are read, so list cells re-check
     * their locks against the totalNum that handleAnswerResponse stored.
     */
    private void onUserEvent(ValueHolder holder) {
        switch (holder.value) {
            case 0:
                buildDetailRequest().subscribe();
                break;
            case 1:
                loadNext();
                break;
        }
        setCurrentGk(AppPreferences.totalNum.get());
        setTotalCount(AppPreferences.allNum.get());
        setPoints(AppPreferences.points.get());
        EventBus.getInstance().post(new CountEvent(0));
    }

    /**
     * Builds the signed collect request for the current question; the server decides the toggle,
     * and the local flag follows in handleCollectResponse.
     */
    private Completable buildCollectRequest() {
        Map<String, String> params = new HashMap<>();
        params.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("session_id", AppPreferences.sessionId.get());
        params.put("q_id", String.valueOf(questionId));
        params.put("sign", Md5Util.getMD5(Md5Util.createLinkString(params) + "&key=YOUR_SIGN_KEY"));
        return RequestApi.fetchResponse("tuili/user/actionCollect/", params).doOnSuccess(response -> {
            handleCollectResponse(response);
        }).ignoreElement();
    }

    /**
     * 更新视图样式
     */
    private void updateOptionDrawables(ResponseQuestionDetail detail) {
        // All four radios are unchecked and reset to the plain icon first, so marks from the
        // previous question never carry over.
        binding.optionGroup.clearCheck();
        binding.optionOneRadio.setButtonDrawable(AppStore.getAppContext().getResources().getDrawable(R.drawable.checkbox_select));
        binding.optionTwoRadio.setButtonDrawable(AppStore.getAppContext().getResources().getDrawable(R.drawable.checkbox_select));
        binding.optionThreeRadio.setButtonDrawable(AppStore.getAppContext().getResources().getDrawable(R.drawable.checkbox_select));
        binding.optionFourRadio.setButtonDrawable(AppStore.getAppContext().getResources().getDrawable(R.drawable.checkbox_select));
        if (detail.is_answer == 0) {

        } else {
            // For answered questions the correct option gets the gou icon; a different user answer
            // then gets the cha icon. For example answer "B" with user answer "D" marks radio two
            // gou and radio four cha, and a matching answer shows only gou.
            switch (detail.question_answer) {
                case "A":
                    binding.optionOneRadio.setButtonDrawable(AppStore.getAppContext().getResources().getDrawable(R.drawable.gou));
                    break;
                case "B":
                    binding.optionTwoRadio.setButtonDrawable(AppStore.getAppContext().getResources().getDrawable(R.drawable.gou));
                    break;
                case "C":
                    binding.optionThreeRadio.setButtonDrawable(AppStore.getAppContext().getResources().getDrawable(R.drawable.gou));
                    break;
                case "D":
                    binding.optionFourRadio.setButtonDrawable(AppStore.getAppContext().getResources().getDrawable(R.drawable.gou));
                    break;
            }

            if (detail.user_answer != null && !detail.user_answer.equals(detail.question_answer)) {
                switch (detail.user_answer) {
                    case "A":
                        binding.optionOneRadio.setButtonDrawable(AppStore.getAppContext().getResources().getDrawable(R.drawable.cha));
                        break;
                    case "B":
                        binding.optionTwoRadio.setButtonDrawable(AppStore.getAppContext().getResources().getDrawable(R.drawable.cha));
                        break;
                    case "C":
                        binding.optionThreeRadio.setButtonDrawable(AppStore.getAppContext().getResources().getDrawable(R.drawable.cha));
                        break;
                    case "D":
                        binding.optionFourRadio.setButtonDrawable(AppStore.getAppContext().getResources().getDrawable(R.drawable.cha));
                        break;
                }
            }
        }
    }

    /**
     * 点击日志
     */
    private Completable buildClickLogRequest() {
        Map<String, String> params = new HashMap<>();
        params.put("session_id", AppPreferences.sessionId.get());
        params.put("is_new", String.valueOf(AppPreferences.isNew.get()));
        params.put("type", "4");
        params.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("sign", Md5Util.getMD5(Md5Util.createLinkString(params) + "&key=YOUR_SIGN_KEY"));
        // The response does not change any state; only the request is sent.
        return RequestApi.fetchResponse("tuili/api/clickLog/", params).doOnSuccess(res ->"1".equals(res.result)).ignoreElement();
    }

    private Completable buildAnswerRequest(String answer) {
        Map<String, String> params = new HashMap<>();
        params.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("session_id", AppPreferences.sessionId.get());
        // userQuestionId comes from the latest detail response.
        params.put("uq_id", userQuestionId);
        params.put("answer", answer);
        params.put("sign", Md5Util.getMD5(Md5Util.createLinkString(params) + "&key=YOUR_SIGN_KEY"));
        return RequestApi.fetchResponse("tuili/index/getAnswer/", params).doOnSuccess(response -> {
            handleAnswerResponse(response);
        }).ignoreElement();
    }

    private Completable buildDetailRequest() {
        Map<String, String> params = new HashMap<>();
        params.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("session_id", AppPreferences.sessionId.get());
        params.put("q_id", String.valueOf(questionId));
        params.put("gk_id", String.valueOf(gkId));
        params.put("sign", Md5Util.getMD5(Md5Util.createLinkString(params) + "&key=YOUR_SIGN_KEY"));
        return RequestApi.fetchResponse("tuili/index/getQuestionDetail/", params).doOnSuccess(response -> {
            handleDetailResponse(response);
        }).ignoreElement();
    }

    /**
     * The local collect flag flips between 0 and 1 only after the server returns result "1".
     */
    private void handleCollectResponse(Response response) {
        if ("1".equals(response.result)) {
            if (collectState == 0) {
                setCollectState(1);
            } else {
                setCollectState(0);
            }
        }
    }

    /**
     * totalNum and rightNum are stored before any dialog is shown. A tx_status of 1 adds the
     * withdraw dialog, and then res_code 1 shows the right dialog while any other value shows the
     * error dialog. The click log is sent only after a successful answer.
     */
    private void handleAnswerResponse(Response response) {
        if ("1".equals(response.result)) {
            ResponseGetAnswer answer = response.getObject(ResponseGetAnswer.class);
            AppPreferences.totalNum.set(answer.total_num);
            AppPreferences.rightNum.set(answer.right_num);
            if (answer.tx_status == 1) {
                new WithdrawDialog().show();
            }
            if (answer.res_code == 1) {
                new AnswerRightDialog(answer).show();
            } else {
                new AnswerErrorDialog(answer).show();
            }
            buildClickLogRequest().subscribe();
        }
    }

    /**
     * lastQuestion and nextQuestion come from the last detail response; they are null until one
     * succeeds, and then there is nothing to move to.
     */
    public void loadPrevious() {
        if (lastQuestion == null) {
            return;
        }
        // Both ids are set before the request is built, because buildDetailRequest reads
        // questionId and gkId from the fields.
        setQuestionId(lastQuestion.q_id);
        setGkId(lastQuestion.gk_id);
        buildDetailRequest().subscribe();
    }

    public void loadNext() {
        if (nextQuestion == null) {
            return;
        }
        setQuestionId(nextQuestion.q_id);
        setGkId(nextQuestion.gk_id);
        buildDetailRequest().subscribe();
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
        notifyPropertyChanged(4);
    }

    public void setGkId(int gkId) {
        this.gkId = gkId;
        notifyPropertyChanged(16);
    }

    public void setPoints(int points) {
        this.points = points;
        notifyPropertyChanged(20);
    }

    public void setAnswerStatus(int answerStatus) {
        this.answerStatus = answerStatus;
        notifyPropertyChanged(22);
    }

    public void setCollectState(int collectState) {
        this.collectState = collectState;
        notifyPropertyChanged(23);
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
        notifyPropertyChanged(25);
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
        notifyPropertyChanged(37);
    }

    public void setOptionA(String optionA) {
        this.optionA = optionA;
        notifyPropertyChanged(40);
    }

    public void setOptionB(String optionB) {
        this.optionB = optionB;
        notifyPropertyChanged(41);
    }

    public void setOptionC(String optionC) {
        this.optionC = optionC;
        notifyPropertyChanged(42);
    }

    public void setOptionD(String optionD) {
        this.optionD = optionD;
        notifyPropertyChanged(43);
    }

    public void setTag(String tag) {
        this.tag = tag;
        notifyPropertyChanged(50);
    }

    public void setTitle(String title) {
        this.title = title;
        notifyPropertyChanged(51);
    }

    public void setCurrentGk(int currentGk) {
        this.currentGk = currentGk;
        notifyPropertyChanged(53);
    }

    public void openTask() {
        Intent it = new Intent(AppStore.getAppContext(), TaskActivity.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppStore.getAppContext().startActivity(it);
    }

    /**
     * The server result decides whether collectState flips.
     */
    public void toggleCollect() {
        buildCollectRequest().subscribe();
    }

    public int getGkId() {
        return gkId;
    }

    public int getPoints() {
        return points;
    }

    public int getAnswerStatus() {
        return answerStatus;
    }

    public int getCollectState() {
        return collectState;
    }

    public String getAnalysis() {
        return analysis;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // disposable is disposed only if it was set and is still active.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        EventBus.getInstance().unregister(this);
    }

    /**
     *  获取选项文字
     */
    public String getOptionA() {
        return optionA;
    }

    public String getOptionB() {
        return optionB;
    }

    public String getOptionC() {
        return optionC;
    }

    public String getOptionD() {
        return optionD;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    /**
     * 提交选项
     */
    public void submitAnswer() {
        // Answered questions (answerStatus not 0) ignore submission.
        if (answerStatus == 0) {
            // The first checked radio in order one to four gives the key at that position in
            // selectList, for example the third radio sends selectList.get(2).key; "N" is sent
            // when none is checked.
            String selectedOption = binding.optionOneRadio.isChecked() ? selectList.get(0).key :                         // A
                    (binding.optionTwoRadio.isChecked() ? selectList.get(1).key :                                       // B
                            (binding.optionThreeRadio.isChecked() ? selectList.get(2).key :                             // C
                                    (binding.optionFourRadio.isChecked() ? selectList.get(3).key : "N")));              // D 空
            //提交
            buildAnswerRequest(selectedOption).subscribe();
        }
    }
}
