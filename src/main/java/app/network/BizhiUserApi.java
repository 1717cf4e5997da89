/*
 * Eagerly created singleton with the same base address as BizhiApi; its static getService hands
 * out the inherited PlatformApiService, and configureClient only defers to BaseApi.
 */
package app.network;

import app.network.base.BaseApi;

import okhttp3.OkHttpClient;

public class BizhiUserApi extends BaseApi<PlatformApiService> {
    public static BizhiUserApi instance = new BizhiUserApi();

    public static PlatformApiService getService() {
        return getInstance().getApiService();
    }

    public static BizhiUserApi getInstance() {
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
