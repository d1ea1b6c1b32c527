// Stand-in for Forge's mixin bootstrap: applies the mod's mixins to classes as they load.
package host;

import java.lang.instrument.ClassFileTransformer;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import net.bytebuddy.agent.ByteBuddyAgent;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.MixinService;

public final class Mixins {
    /** The first failure inside the transformer; such a class loads unmixed. */
    public static volatile Throwable failure;
    private static boolean installed;

    public static synchronized void install(boolean client) {
        if (installed) return;
        installed = true;
        try {
            MixinBootstrap.init();
            MixinEnvironment.getDefaultEnvironment().setSide(client ? MixinEnvironment.Side.CLIENT : MixinEnvironment.Side.SERVER);
            org.spongepowered.asm.mixin.Mixins.addConfiguration("caltevel_fishing.mixins.json");
            Method phase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            phase.setAccessible(true);
            phase.invoke(null, MixinEnvironment.Phase.DEFAULT);
            Method internal = org.spongepowered.asm.service.MixinServiceAbstract.class.getDeclaredMethod("getInternal", Class.class);
            internal.setAccessible(true);
            IMixinTransformer transformer = ((IMixinTransformerFactory) internal.invoke(MixinService.getService(), IMixinTransformerFactory.class)).createTransformer();
            // Mixes classes in through a Java agent, so only classes that load after this point
            // are changed, while Forge's launcher transforms game classes as it loads them.
            ByteBuddyAgent.install().addTransformer(new ClassFileTransformer() {
                public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                    if (loader == null || name == null || redefined != null || name.matches("(java|jdk|sun|com/sun|org/spongepowered|org/objectweb/asm|net/bytebuddy)/.*")) return null;
                    try {
                        String dotted = name.replace('/', '.');
                        return transformer.transformClassBytes(dotted, dotted, bytes);
                    } catch (Throwable t) {
                        if (failure == null) failure = t;
                        t.printStackTrace();
                        return null;
                    }
                }
            });
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot start Mixin", e);
        }
    }
}
