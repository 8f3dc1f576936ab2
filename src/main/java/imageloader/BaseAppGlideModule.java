package imageloader;

import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module base. Its modules are all Glide v4 modules, so the old manifest
 * look-up of v3 modules is off.
 */
public class BaseAppGlideModule extends AppGlideModule {
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
