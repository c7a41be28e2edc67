package weight;

/**
 * attachView must be called before loadWeights or saveWeights, since the implementation takes its
 * context there.
 */
public interface WeightPresenter {
    void attachView(WeightView view);
    void saveWeights(String weight, String wantedWeight,String grow);
    void loadWeights();
}
