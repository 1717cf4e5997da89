/*
 * Eagerly created singleton on its own base address, separate from the other two; getService
 * returns the PlatformApiService from BaseApi, whose client setup is left unchanged.
 */
package app.network;

import app.network.base.BaseApi;

import okhttp3.OkHttpClient;

public class PlatformApi extends BaseApi<PlatformApiService> {
    public static PlatformApi instance = new PlatformApi();

    public static PlatformApiService getService() {
        return getInstance().getApiService();
    }

    public static PlatformApi getInstance() {
        return instance;
    }

    @Override
    public String getBaseUrl() {
        return "https://203.0.113.10:8090/api/platform/";
    }

    @Override
    public void configureClient(OkHttpClient.Builder builder) {
        super.configureClient(builder);
    }

}
