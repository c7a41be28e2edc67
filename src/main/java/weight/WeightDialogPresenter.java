/*
 * Separate from Presenter: it attaches a WeightDialogView and has no viewIsReady, detachView or
 * destroy.
 */
package weight;

/**
 * attachView must be called before loadWeights or saveWeights, since the implementation takes its
 * context there.
 */
public interface WeightDialogPresenter {
    void attachView(WeightDialogView view);
    void saveWeights(String weight, String wantedWeight,String grow);
    void loadWeights();
}
