package silk.cremy.com.silk.ui.fragment;

import android.view.View;

/**
 * Interface to implement to manage synchronous and asynchronous data loading.
 */
public interface FragmentInterface {

    /**
     * Return the root view of the fragment.
     *
     * @return View root view of the fragment.
     */
    View getRootView();

    /**
     * Load data here, do not display them as this is an asynchronous task.
     * You can call startLoading() and stopLoading() to display/dismiss the progress bar.
     */
    void loadData();

    /**
     * Shows the progress bar, for example while loadData() runs.
     */
    void startLoading();

    /**
     * Dismisses the progress bar shown by startLoading().
     */
    void stopLoading();

    /**
     * Display data that has been loaded.
     */
    void displayData();

    /**
     * Display a placeholder if there is not yet loaded data.
     */
    void displayPlaceholder();
}
