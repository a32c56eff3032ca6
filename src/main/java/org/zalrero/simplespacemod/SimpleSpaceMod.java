/*
 * Adjusts players by height each world tick. A server-start callback builds a damage source from
 * the server's registry access and stores it in one-element arrays, which the tick callback reads.
 * Players at y 500 or higher get 0.003065 passed to the gravity attribute, and take height-scaled
 * damage unless they have the checked effect. Lower players get 0.08.
 */
package org.zalrero.simplespacemod;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1282;
import net.minecraft.class_1294;
import net.minecraft.class_1324;
import net.minecraft.class_3222;
import net.minecraft.class_5131;
import net.minecraft.class_5134;
import net.minecraft.class_8109;
import net.minecraft.class_8111;

public class SimpleSpaceMod implements ModInitializer {
	public static final String MOD_ID = "ssm";

    @Override
	public void onInitialize() {
		// Drown damage source is built once the server's registries are available
		class_8109[] damageSources = new class_8109[1];
		// A lambda can only capture effectively final locals, so a one-element array serves as a
		// mutable holder filled by the start callback.
		class_1282[] drown = new class_1282[1];
		ServerLifecycleEvents.SERVER_STARTING.register((server) -> {
			damageSources[0] = new class_8109(server.method_30611());
			drown[0] = damageSources[0].method_48795(class_8111.field_42342);
		});


		ServerTickEvents.END_WORLD_TICK.register(world -> {
			if (!world.method_18456().isEmpty()) {
				for (class_3222 player : world.method_18456())
				{
					// At y >= 500: low gravity, and drowning damage scaled by height unless the status effect is active
					if (player.method_23318() >= 500.0)
					{

						class_5131 attributes = player.method_6127();
						class_1324 gravity = attributes.method_45329(class_5134.field_49078);
                        if (gravity != null) {
                            gravity.method_6192(0.003065);
                        }

						if (!player.method_6059(class_1294.field_5923))
						{
							// Damage grows linearly with height. For example, y = 750 gives 750 /
							// 1000 = 0.75.
							player.method_64397(world, drown[0], (float)(player.method_23318() / 1000.0));
						}
					}
					else
					{
						class_5131 attributes = player.method_6127();
						class_1324 gravity = attributes.method_45329(class_5134.field_49078);
                        if (gravity != null) {
                            gravity.method_6192(0.08);
                        }
					}
				}
			}
		});
	}
}
