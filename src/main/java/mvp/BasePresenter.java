/*
 * Keeps a single view reference: attachView sets it, and detachView and destroy clear it. getView
 * returns null outside that span, so subclasses must use it only between attach and detach.
 */
package mvp;

/**
 * Holds the attached view for a presenter; subclasses read it through getView().
 */
public abstract class BasePresenter implements Presenter {
    private MvpView view;

    @Override
    public void attachView(MvpView view) {
        this.view = view;
    }

    public MvpView getView() {
        return view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    /**
     * Drops the view for good, also when the screen went without detachView.
     */
    @Override
    public void destroy() {
        detachView();
    }
}
