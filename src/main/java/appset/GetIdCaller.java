package appset;

public final class GetIdCaller implements t3.i_2 {
    public final AppSetClient client;

    public GetIdCaller(AppSetClient appSetClient) {
        this.client = appSetClient;
    }

    /**
     * Starts the fetch on the connected proxy; the result arrives later through the callback, not
     * as a return value.
     */
    @Override
    public final void a(Object client, Object taskSource) {
        AppSetClient appSetClient = this.client;
        u3.c_2 serviceClient = (MealPlanLoader) client;
        l4.i_2 completionSource = (l4.i_2) taskSource;
        ((AppSetServiceProxy) serviceClient.D()).fetchAppSetId(new o3.d_2(null, null), new AppSetIdResultCallback(appSetClient, completionSource));
    }
}
