// Stand-in for the ad mediation SDK, which can't be had here: a view binder that also names a group ad's three images.
package com.bytedance.msdk.api.nativeAd;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;

public class TTViewBinder extends GMViewBinder {
    public int groupImage1Id;
    public int groupImage2Id;
    public int groupImage3Id;

    public static class Builder extends GMViewBinder.Builder {
        private final TTViewBinder binder;

        public Builder(int layoutId) {
            this(new TTViewBinder(), layoutId);
        }

        private Builder(TTViewBinder binder, int layoutId) {
            super(binder, layoutId);
            this.binder = binder;
        }

        @Override
        public Builder titleId(int id) {
            super.titleId(id);
            return this;
        }

        @Override
        public Builder sourceId(int id) {
            super.sourceId(id);
            return this;
        }

        @Override
        public Builder descriptionTextId(int id) {
            super.descriptionTextId(id);
            return this;
        }

        @Override
        public Builder mainImageId(int id) {
            super.mainImageId(id);
            return this;
        }

        @Override
        public Builder logoLayoutId(int id) {
            super.logoLayoutId(id);
            return this;
        }

        @Override
        public Builder callToActionId(int id) {
            super.callToActionId(id);
            return this;
        }

        @Override
        public Builder iconImageId(int id) {
            super.iconImageId(id);
            return this;
        }

        public Builder groupImage1Id(int id) {
            binder.groupImage1Id = id;
            return this;
        }

        public Builder groupImage2Id(int id) {
            binder.groupImage2Id = id;
            return this;
        }

        public Builder groupImage3Id(int id) {
            binder.groupImage3Id = id;
            return this;
        }

        @Override
        public TTViewBinder build() {
            return binder;
        }
    }
}
