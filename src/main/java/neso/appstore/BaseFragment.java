/*
 * Logs each lifecycle callback with the subclass name and turns visibility changes into the
 * onShow/onHide hooks. visible follows onHiddenChanged. onResume calls onShow only while visible
 * is true, while onPause always calls onHide. Example: hide sets visible false and calls onHide; a
 * pause then calls onHide again, the next resume skips onShow, and showing again calls onShow.
 */
package neso.appstore;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import timber.log.Timber;

public abstract class BaseFragment extends Fragment {

  private final String tag = getClass().getSimpleName();

  private View rootView;
  private boolean visible;

  /**
   * Hook for subclasses; it can run twice in a row, from a hide and then a pause.
   */
  protected void onHide() {
    Timber.d(tag + ":onHide");
  }

  protected void onShow() {
    Timber.d(tag + ":onShow");
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    Timber.d(tag + ":onActivityCreated");
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    Timber.d(tag + ":onAttach");
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Starts true, so the first onResume calls onShow.
    visible = true;
    Timber.d(tag + ":onCreate");
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      Bundle savedInstanceState) {
    Timber.d(tag + ":onCreateView");
    // Keeps whatever the base class returns; a subclass that overrides without calling super
    // leaves rootView unset.
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    return rootView;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    Timber.d(tag + ":onDestroy");
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    Timber.d(tag + ":onDestroyView");
  }

  @Override
  public void onDetach() {
    super.onDetach();
    Timber.d(tag + ":onDetach");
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
    Timber.d(tag + ":onPause");
  }

  @Override
  public void onResume() {
    super.onResume();
    if (visible) {
      onShow();
    }
    Timber.d(tag + ":onResume");
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    Timber.d(tag + ":onSaveInstanceState");
  }

  @Override
  public void onStart() {
    super.onStart();
    Timber.d(tag + ":onStart");
  }

  @Override
  public void onStop() {
    super.onStop();
    Timber.d(tag + ":onStop");
  }
}
