// Stand-in for ImagePipelineConfig (library Fresco): an empty configuration.
package com.facebook.imagepipeline.core;

public class ImagePipelineConfig {
    public static class Builder {
        public ImagePipelineConfig build() {
            return new ImagePipelineConfig();
        }
    }
}
