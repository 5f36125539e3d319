package derp.immersivehotbar;

import derp.immersivehotbar.config.ImmersiveHotbarConfig;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * The client entrypoint: loads the saved settings before the first frame.
 */
@Environment(EnvType.CLIENT)
public final class ImmersiveHotbarClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        ImmersiveHotbarConfig.load();
    }
}
