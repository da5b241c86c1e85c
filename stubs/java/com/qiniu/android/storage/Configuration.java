// Stand-in for the Qiniu SDK's upload configuration.
package com.qiniu.android.storage;

import com.qiniu.android.common.AutoZone;

public class Configuration {

    private Configuration() {
    }

    public static class Builder {
        public Builder zone(AutoZone zone) {
            return this;
        }

        public Configuration build() {
            return new Configuration();
        }
    }
}
