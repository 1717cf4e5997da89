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
        String url = "https://203.0.113.10:8095/api/bizhi/";
        return url;
    }

    @Override
    public void configureClient(OkHttpClient.Builder builder) {
        super.configureClient(builder);
    }

}
