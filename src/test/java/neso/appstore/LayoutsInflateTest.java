package neso.appstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;

import com.rywl.ddtlsw.R;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {

    /** Each layout of DataBinderMapperImpl and the binding class it names. */
    private static final Object[][] LAYOUTS = {
            {R.layout.activity_cuotiji, "CuotijiBindingImpl"},
            {R.layout.activity_feedback, "FeedbackBindingImpl"},
            {R.layout.activity_main, "MainBindingImpl"},
            {R.layout.activity_mine, "MineBindingImpl"},
            {R.layout.activity_rule, "RuleBindingImpl"},
            {R.layout.activity_service_agreement_menu, "MineServiceAgreementBindingImpl"},
            {R.layout.activity_shoucang, "ShoucangBindingImpl"},
            {R.layout.activity_task, "TaskBindingImpl"},
            {R.layout.activity_tuili_question, "TuiliQuestionBindingImpl"},
            {R.layout.activity_tuili_questionids, "TuiliQuestionIdsBindingImpl"},
            {R.layout.cuotiji_item, "ItemCuotijiBindingImpl"},
            {R.layout.dialog, "AppStoreDialogBindingImpl"},
            {R.layout.dialog_answer_error, "AnswerErrorDialogBindingImpl"},
            {R.layout.dialog_answer_right, "AnswerRightDialogBindingImpl"},
            {R.layout.dialog_banner, "BannerBindingImpl"},
            {R.layout.dialog_go_market, "GoMarketBindingImpl"},
            {R.layout.dialog_hint2, "Hint2BindingImpl"},
            {R.layout.dialog_service_agreement, "ServiceAgreementBindingImpl"},
            {R.layout.dialog_shiping_hint, "ShipingHintBindingImpl"},
            {R.layout.dialog_showshare, "ShowShareBindingImpl"},
            {R.layout.dialog_task, "TaskDialogBindingImpl"},
            {R.layout.dialog_tixian, "TixianDialogBindingImpl"},
            {R.layout.dialog_update, "UpdateDialogBindingImpl"},
            {R.layout.dialog_weixin, "ShowWeixinBindingImpl"},
            {R.layout.dialog_zhuce, "ZhuceDialogBindingImpl"},
            {R.layout.empty, "EmptyBindingImpl"},
            {R.layout.loading, "LoadingBindingImpl"},
            {R.layout.pull_refersh, "PullRefreshBindingImpl"},
            {R.layout.push_load_more, "PushLoadMoreBindingImpl"},
            {R.layout.question_item, "ItemTuiliQuestionBinding"},
            {R.layout.rule_item, "ItemRuleBindingImpl"},
            {R.layout.shoucang_item, "ItemShoucangBindingImpl"},
            {R.layout.task_item, "ItemTaskBindingImpl"},
    };

    @Test
    public void everyMappedLayoutInflatesToItsBindingWithAllViews() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        for (Object[] layout : LAYOUTS) {
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, (Integer) layout[0], null, false);
            assertNotNull(layout[1] + " inflated no binding", binding);
            assertEquals(layout[1], binding.getClass().getSimpleName());
            for (Class<?> c = binding.getClass(); c != ViewDataBinding.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (View.class.isAssignableFrom(field.getType()) || ViewDataBinding.class.isAssignableFrom(field.getType())) {
                        field.setAccessible(true);
                        assertNotNull(layout[1] + "." + field.getName() + " not found", field.get(binding));
                    }
                }
            }
        }
    }
}
