/*
 * ViewModel that also implements data binding's Observable through a PropertyChangeRegistry
 * created on the first listener. The notify and remove methods read the registry under the
 * instance lock and use it outside the lock, so callbacks don't run while the lock is held.
 * Clearing unregisters the model from EventBus.
 */
package neso.appstore;

import android.arch.lifecycle.ViewModel;
import android.content.Context;
import android.databinding.Observable;
import android.databinding.PropertyChangeRegistry;

import timber.log.Timber;
import neso.appstore.eventbus.EventBus;

public abstract class BaseViewModel extends ViewModel implements Observable {

  private final String tag = getClass().getSimpleName();

  /**
   * Null until the first addOnPropertyChangedCallback; every reader treats null as having no
   * listeners.
   */
  private transient PropertyChangeRegistry callbacks;

  public Context getContext() {
    return AppStore.getAppContext();
  }

  /**
   * Lets an owner run the clearing logic directly. If the framework also calls onCleared later,
   * the unregister from EventBus happens twice.
   */
  public void clear() {
    onCleared();
    Timber.d(tag + ":clear");
  }

  @Override
  protected void onCleared() {
    super.onCleared();
    EventBus.getInstance().unregister(this);
    Timber.d(tag + ":onCleared");
  }

  public void notifyChange() {
    PropertyChangeRegistry registry;
    synchronized (this) {
      registry = callbacks;
      if (registry == null) {
        return;
      }
    }
    // Field id 0 tells data binding that all properties changed.
    registry.notifyCallbacks(this, 0, null);
  }

  public void notifyPropertyChanged(int fieldId) {
    PropertyChangeRegistry registry;
    synchronized (this) {
      registry = callbacks;
      if (registry == null) {
        return;
      }
    }
    registry.notifyCallbacks(this, fieldId, null);
  }

  @Override public void addOnPropertyChangedCallback(Observable.OnPropertyChangedCallback callback) {
    synchronized (this) {
      // Created under the lock so concurrent first adds share one registry; the add itself happens
      // after the lock is released.
      if (callbacks == null) {
        callbacks = new PropertyChangeRegistry();
      }
    }
    callbacks.add(callback);
  }

  @Override public void removeOnPropertyChangedCallback(Observable.OnPropertyChangedCallback callback) {
    PropertyChangeRegistry registry;
    synchronized (this) {
      registry = callbacks;
      if (registry == null) {
        return;
      }
    }
    registry.remove(callback);
  }
}
