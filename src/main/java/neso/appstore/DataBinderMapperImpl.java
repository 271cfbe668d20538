/*
 * Maps inflated layouts to their binding classes for the Android data binding library. layoutIds
 * turns each R.layout id into a local number from 1 to 33. getDataBinder switches on that number,
 * checks the root view's tag against the single expected form "layout/<name>_0", and builds the
 * matching binding class. getLayoutId goes the other way, from a tag to an R.layout id, by
 * reflection on R.layout. convertBrIdToString turns a numeric binding property id into its name
 * through the nested PropertyNames table, and collectDependencies adds the library's base-adapters
 * mapper alongside this one.
 */
package neso.appstore;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.rywl.ddtlsw.R;

import java.util.ArrayList;
import java.util.List;

import neso.appstore.binding2.AnswerErrorDialogBindingImpl;
import neso.appstore.binding2.AnswerRightDialogBindingImpl;
import neso.appstore.binding2.AppStoreDialogBindingImpl;
import neso.appstore.binding2.BannerBindingImpl;
import neso.appstore.binding2.CuotijiBindingImpl;
import neso.appstore.binding2.EmptyBindingImpl;
import neso.appstore.binding2.FeedbackBindingImpl;
import neso.appstore.binding2.GoMarketBindingImpl;
import neso.appstore.binding2.Hint2BindingImpl;
import neso.appstore.binding2.ItemCuotijiBindingImpl;
import neso.appstore.binding2.ItemRuleBindingImpl;
import neso.appstore.binding2.ItemShoucangBindingImpl;
import neso.appstore.binding2.ItemTaskBindingImpl;
import neso.appstore.binding2.ItemTuiliQuestionBinding;
import neso.appstore.binding2.PushLoadMoreBindingImpl;
import neso.appstore.binding2.LoadingBindingImpl;
import neso.appstore.binding2.MainBindingImpl;
import neso.appstore.binding2.MineBindingImpl;
import neso.appstore.binding2.MineServiceAgreementBindingImpl;
import neso.appstore.binding2.PullRefreshBindingImpl;
import neso.appstore.binding2.RuleBindingImpl;
import neso.appstore.binding2.ServiceAgreementBindingImpl;
import neso.appstore.binding2.ShipingHintBindingImpl;
import neso.appstore.binding2.ShoucangBindingImpl;
import neso.appstore.binding2.ShowShareBindingImpl;
import neso.appstore.binding2.ShowWeixinBindingImpl;
import neso.appstore.binding2.TaskBindingImpl;
import neso.appstore.binding2.TaskDialogBindingImpl;
import neso.appstore.binding2.TixianDialogBindingImpl;
import neso.appstore.binding2.TuiliQuestionBindingImpl;
import neso.appstore.binding2.TuiliQuestionIdsBindingImpl;
import neso.appstore.binding2.UpdateDialogBindingImpl;
import neso.appstore.binding2.ZhuceDialogBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * A capacity of 33 matches the 33 entries below. The local numbers start at 1 because
   * SparseIntArray.get returns 0 for a missing key, and both getLayoutId and getDataBinder treat 0
   * as "not one of ours". Every number added here needs a matching case in getDataBinder.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(33);

  static {
    // Keys are resource ids and values are the switch case numbers; for example,
    // R.layout.dialog_task maps to 21, whose case constructs TaskDialogBindingImpl. Layouts absent
    // from this table, such as activity_splash_csj used by SplashActivity, get no binding from
    // this mapper.
    layoutIds.put(R.layout.activity_cuotiji, 1);
    layoutIds.put(R.layout.activity_feedback, 2);
    layoutIds.put(R.layout.activity_main, 3);
    layoutIds.put(R.layout.activity_mine, 4);
    layoutIds.put(R.layout.activity_rule, 5);
    layoutIds.put(R.layout.activity_service_agreement_menu, 6);
    layoutIds.put(R.layout.activity_shoucang, 7);
    layoutIds.put(R.layout.activity_task, 8);
    layoutIds.put(R.layout.activity_tuili_question, 9);
    layoutIds.put(R.layout.activity_tuili_questionids, 10);
    layoutIds.put(R.layout.cuotiji_item, 11);
    layoutIds.put(R.layout.dialog, 12);
    layoutIds.put(R.layout.dialog_answer_error, 13);
    layoutIds.put(R.layout.dialog_answer_right, 14);
    layoutIds.put(R.layout.dialog_banner, 15);
    layoutIds.put(R.layout.dialog_go_market, 16);
    layoutIds.put(R.layout.dialog_hint2, 17);
    layoutIds.put(R.layout.dialog_service_agreement, 18);
    layoutIds.put(R.layout.dialog_shiping_hint, 19);
    layoutIds.put(R.layout.dialog_showshare, 20);
    layoutIds.put(R.layout.dialog_task, 21);
    layoutIds.put(R.layout.dialog_tixian, 22);
    layoutIds.put(R.layout.dialog_update, 23);
    layoutIds.put(R.layout.dialog_weixin, 24);
    layoutIds.put(R.layout.dialog_zhuce, 25);
    layoutIds.put(R.layout.empty, 26);
    layoutIds.put(R.layout.loading, 27);
    layoutIds.put(R.layout.pull_refersh, 28);
    layoutIds.put(R.layout.push_load_more, 29);
    layoutIds.put(R.layout.question_item, 30);
    layoutIds.put(R.layout.rule_item, 31);
    layoutIds.put(R.layout.shoucang_item, 32);
    layoutIds.put(R.layout.task_item, 33);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Initial capacity 1 for the single mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name avoids a clash with this class, which has the same simple name,
    // DataBinderMapperImpl.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Reverse of layoutIds: a root tag such as "layout/activity_cuotiji_0" gives
   * R.layout.activity_cuotiji. A null or unknown tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // The cheap string checks run first, so the reflective lookup happens only for tags shaped
    // "layout/..._0"; a tag such as "layout/dialog_task_1" stops here with 0.
    if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
      return 0;
    }
    try {
      // substring(7, length - 2) strips the 7-character "layout/" prefix and the "_0" suffix, so
      // "layout/dialog_task_0" gives "dialog_task", and that static int field on R.layout is the
      // resource id. A name with no such field throws NoSuchFieldException, which is a
      // ReflectiveOperationException, and yields 0.
      int layoutId = R.layout.class.getField(tag.substring(7, tag.length() - 2)).getInt(null);
      // A real resource that this mapper does not map, such as activity_splash_csj, still gives 0
      // because layoutIds.get returns 0 for it.
      return layoutIds.get(layoutId) > 0 ? layoutId : 0;
    } catch (ReflectiveOperationException e) {
      return 0;
    }
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0 to 56 give a name; any other id gives null, since SparseArray.get returns null for a
    // missing key.
    return PropertyNames.propertyNames.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // This is 0 for any layout not in layoutIds, which skips the switch and returns null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only once the layout is known to be mapped, so a mapped layout whose root
      // has no tag is an error rather than a null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string, the layout name wrapped in "layout/" and "_0". A
      // root of that layout tagged with any other string, for example with another suffix, throws
      // IllegalArgumentException.
      switch(localizedLayoutId) {
        case 1: {
          if ("layout/activity_cuotiji_0".equals(tag)) {
            return new CuotijiBindingImpl(bindingComponent, view);
          }
          // The message names the layout and echoes the tag actually received, so a mismatched
          // variant can be spotted from the log.
          throw new IllegalArgumentException("The tag for activity_cuotiji is invalid. Received: " + tag);
        }
        case 2: {
          if ("layout/activity_feedback_0".equals(tag)) {
            return new FeedbackBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
        }
        case 3: {
          if ("layout/activity_main_0".equals(tag)) {
            return new MainBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case 4: {
          if ("layout/activity_mine_0".equals(tag)) {
            return new MineBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_mine is invalid. Received: " + tag);
        }
        case 5: {
          if ("layout/activity_rule_0".equals(tag)) {
            return new RuleBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_rule is invalid. Received: " + tag);
        }
        case 6: {
          // Binding class names do not always follow the layout name:
          // activity_service_agreement_menu builds MineServiceAgreementBindingImpl, while
          // dialog_service_agreement (case 18) builds ServiceAgreementBindingImpl.
          if ("layout/activity_service_agreement_menu_0".equals(tag)) {
            return new MineServiceAgreementBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_service_agreement_menu is invalid. Received: " + tag);
        }
        case 7: {
          if ("layout/activity_shoucang_0".equals(tag)) {
            return new ShoucangBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_shoucang is invalid. Received: " + tag);
        }
        case 8: {
          if ("layout/activity_task_0".equals(tag)) {
            return new TaskBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_task is invalid. Received: " + tag);
        }
        case 9: {
          if ("layout/activity_tuili_question_0".equals(tag)) {
            return new TuiliQuestionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_tuili_question is invalid. Received: " + tag);
        }
        case 10: {
          if ("layout/activity_tuili_questionids_0".equals(tag)) {
            return new TuiliQuestionIdsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_tuili_questionids is invalid. Received: " + tag);
        }
        case 11: {
          // The item layouts (cuotiji_item, question_item, rule_item, shoucang_item, task_item)
          // get Item-prefixed binding classes.
          if ("layout/cuotiji_item_0".equals(tag)) {
            return new ItemCuotijiBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for cuotiji_item is invalid. Received: " + tag);
        }
        case 12: {
          // The bare layout name "dialog" builds AppStoreDialogBindingImpl.
          if ("layout/dialog_0".equals(tag)) {
            return new AppStoreDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog is invalid. Received: " + tag);
        }
        case 13: {
          if ("layout/dialog_answer_error_0".equals(tag)) {
            return new AnswerErrorDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_answer_error is invalid. Received: " + tag);
        }
        case 14: {
          if ("layout/dialog_answer_right_0".equals(tag)) {
            return new AnswerRightDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_answer_right is invalid. Received: " + tag);
        }
        case 15: {
          if ("layout/dialog_banner_0".equals(tag)) {
            return new BannerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_banner is invalid. Received: " + tag);
        }
        case 16: {
          if ("layout/dialog_go_market_0".equals(tag)) {
            return new GoMarketBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_go_market is invalid. Received: " + tag);
        }
        case 17: {
          if ("layout/dialog_hint2_0".equals(tag)) {
            return new Hint2BindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_hint2 is invalid. Received: " + tag);
        }
        case 18: {
          if ("layout/dialog_service_agreement_0".equals(tag)) {
            return new ServiceAgreementBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_service_agreement is invalid. Received: " + tag);
        }
        case 19: {
          if ("layout/dialog_shiping_hint_0".equals(tag)) {
            return new ShipingHintBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_shiping_hint is invalid. Received: " + tag);
        }
        case 20: {
          if ("layout/dialog_showshare_0".equals(tag)) {
            return new ShowShareBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_showshare is invalid. Received: " + tag);
        }
        case 21: {
          if ("layout/dialog_task_0".equals(tag)) {
            return new TaskDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_task is invalid. Received: " + tag);
        }
        case 22: {
          if ("layout/dialog_tixian_0".equals(tag)) {
            return new TixianDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_tixian is invalid. Received: " + tag);
        }
        case 23: {
          if ("layout/dialog_update_0".equals(tag)) {
            return new UpdateDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_update is invalid. Received: " + tag);
        }
        case 24: {
          // dialog_weixin builds ShowWeixinBindingImpl, so the names differ here too.
          if ("layout/dialog_weixin_0".equals(tag)) {
            return new ShowWeixinBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_weixin is invalid. Received: " + tag);
        }
        case 25: {
          if ("layout/dialog_zhuce_0".equals(tag)) {
            return new ZhuceDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_zhuce is invalid. Received: " + tag);
        }
        case 26: {
          if ("layout/empty_0".equals(tag)) {
            return new EmptyBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for empty is invalid. Received: " + tag);
        }
        case 27: {
          if ("layout/loading_0".equals(tag)) {
            return new LoadingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for loading is invalid. Received: " + tag);
        }
        case 28: {
          if ("layout/pull_refersh_0".equals(tag)) {
            return new PullRefreshBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pull_refersh is invalid. Received: " + tag);
        }
        case 29: {
          if ("layout/push_load_more_0".equals(tag)) {
            return new PushLoadMoreBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for push_load_more is invalid. Received: " + tag);
        }
        case 30: {
          // question_item builds ItemTuiliQuestionBinding, the one class in this switch without
          // the Impl suffix.
          if ("layout/question_item_0".equals(tag)) {
            return new ItemTuiliQuestionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for question_item is invalid. Received: " + tag);
        }
        case 31: {
          if ("layout/rule_item_0".equals(tag)) {
            return new ItemRuleBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for rule_item is invalid. Received: " + tag);
        }
        case 32: {
          if ("layout/shoucang_item_0".equals(tag)) {
            return new ItemShoucangBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for shoucang_item is invalid. Received: " + tag);
        }
        case 33: {
          if ("layout/task_item_0".equals(tag)) {
            return new ItemTaskBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for task_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts absent from layoutIds, because every mapped case either returns or
    // throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
    // A null or empty array returns null before any lookup, so view[0] below always exists.
    if(view == null || view.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. A missing tag on a mapped layout throws; otherwise
      // this overload returns null for every layout, mapped or not.
      final Object tag = view[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
  /**
   * Binding property names keyed by numeric id, read only through convertBrIdToString.
   */
  private static class PropertyNames {
    /**
     * A capacity of 57 matches ids 0 to 56, each of which is put exactly once.
     */
    static final SparseArray<String> propertyNames = new SparseArray<String>(57);
    static {
      // Id 0 is "_all"; from id 1 on, the names run in ASCII order, which is why, for example,
      // "curPageNum" comes before "current_version" and "isSuoding" comes before "is_answer".
      propertyNames.put(0, "_all");
      propertyNames.put(1, "action");
      propertyNames.put(2, "actionNegative");
      propertyNames.put(3, "actionPositive");
      propertyNames.put(4, "all_num");
      propertyNames.put(5, "appIcon");
      propertyNames.put(6, "award_point_str");
      propertyNames.put(7, "btnText");
      propertyNames.put(8, "btn_visible");
      propertyNames.put(9, "cancelVisable");
      propertyNames.put(10, "content");
      propertyNames.put(11, "curPageNum");
      propertyNames.put(12, "current_version");
      propertyNames.put(13, "desc");
      propertyNames.put(14, "emptyViewModel");
      propertyNames.put(15, "enableLoadMore");
      propertyNames.put(16, "gk_id");
      propertyNames.put(17, "headText");
      propertyNames.put(18, "img");
      propertyNames.put(19, "info");
      propertyNames.put(20, "iq_num");
      propertyNames.put(21, "isSuoding");
      propertyNames.put(22, "is_answer");
      propertyNames.put(23, "is_collect");
      propertyNames.put(24, "item");
      propertyNames.put(25, "jiexi");
      propertyNames.put(26, "loadHeadView");
      propertyNames.put(27, "loadMoreView");
      propertyNames.put(28, "loading");
      propertyNames.put(29, "loadingViewModel");
      propertyNames.put(30, "msg");
      propertyNames.put(31, "negativeBtnText");
      propertyNames.put(32, "point_str");
      propertyNames.put(33, "positiveBtnText");
      propertyNames.put(34, "progress");
      propertyNames.put(35, "progressInfo");
      propertyNames.put(36, "progress_str");
      propertyNames.put(37, "q_id");
      propertyNames.put(38, "refreshing");
      propertyNames.put(39, "right_num");
      propertyNames.put(40, "select_A");
      propertyNames.put(41, "select_B");
      propertyNames.put(42, "select_C");
      propertyNames.put(43, "select_D");
      propertyNames.put(44, "showDownloadProgress");
      propertyNames.put(45, "showInstallProgress");
      propertyNames.put(46, "status");
      propertyNames.put(47, "statusDesc");
      propertyNames.put(48, "statusDescColor");
      propertyNames.put(49, "status_str");
      propertyNames.put(50, "tag");
      propertyNames.put(51, "title");
      propertyNames.put(52, "totalPageNum");
      propertyNames.put(53, "total_num");
      propertyNames.put(54, "url");
      propertyNames.put(55, "use_name");
      propertyNames.put(56, "vm");
    }
  }
}
