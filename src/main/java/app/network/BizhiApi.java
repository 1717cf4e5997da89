/*
 * Eagerly created singleton whose getService returns the PlatformApiService that the inherited
 * getApiService provides for this base address; configureClient adds nothing beyond the parent's
 * setup.
 */
package app.network;

import app.network.base.BaseApi;

import okhttp3.OkHttpClient;

public class BizhiApi extends BaseApi<PlatformApiService> {
    public static BizhiApi instance = new BizhiApi();

    public static PlatformApiService getService() {
        return getInstance().getApiService();
    }

    public static BizhiApi getInstance() {
        return instance;
    }

    @Override
    public String getBaseUrl() {
        return "https://203.0.113.10:8095/api/bizhi/";
    }

    @Override
    public void configureClient(OkHttpClient.Builder builder) {
        super.configureClient(builder);
    }

}
