package neso.appstore;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import d.a.a_2;

public abstract class BaseFragment extends Fragment {

  private final String tag = getClass().getSimpleName();

  private View rootView;
  private boolean visible;

  protected void onHide() {
    a_2.a(tag + ":onHide");
  }

  protected void onShow() {
    a_2.a(tag + ":onShow");
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    a_2.a(tag + ":onActivityCreated");
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    a_2.a(tag + ":onAttach");
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    visible = true;
    a_2.a(tag + ":onCreate");
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      Bundle savedInstanceState) {
    a_2.a(tag + ":onCreateView");
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    return rootView;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    a_2.a(tag + ":onDestroy");
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    a_2.a(tag + ":onDestroyView");
  }

  @Override
  public void onDetach() {
    super.onDetach();
    a_2.a(tag + ":onDetach");
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (hidden) {
      visible = false;
      onHide();
    } else {
      visible = true;
      onShow();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    onHide();
    a_2.a(tag + ":onPause");
  }

  @Override
  public void onResume() {
    super.onResume();
    if (visible) {
      onShow();
    }
    a_2.a(tag + ":onResume");
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    a_2.a(tag + ":onSaveInstanceState");
  }

  @Override
  public void onStart() {
    super.onStart();
    a_2.a(tag + ":onStart");
  }

  @Override
  public void onStop() {
    super.onStop();
    a_2.a(tag + ":onStop");
  }
}
