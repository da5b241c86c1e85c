// Stand-in for the Qiniu SDK's upload configuration.
package com.qiniu.android.storage;

import com.qiniu.android.common.AutoZone;

public class Configuration {
    final AutoZone zone;

    private Configuration(Builder builder) {
        zone = builder.zone;
    }

    public static class Builder {
        private AutoZone zone;

        public Builder zone(AutoZone zone) {
            this.zone = zone;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
