/*
 * Shared contract, implemented by BasePresenter, so every screen presenter is driven the same way
 * by its view.
 */
package mvp;

/**
 * The lifecycle every presenter shares: attachView, then viewIsReady once the screen is built,
 * detachView when the screen goes, and destroy when it is finished for good.
 */
public interface Presenter {
    void attachView(MvpView view);

    void viewIsReady();

    void detachView();

    void destroy();
}
