/*
 * Drives client-side Slender effects from Forge tick callbacks: tickEnd sends client ticks to
 * worldTick and render ticks to renderTick, and player ticks reach an empty playerTick. worldTick
 * runs its logic once per new world time. It updates the visibility flag, the static intensity and
 * the capture sequence, and reports visibility changes, the capture start and page-placer key
 * presses to the server as custom packets. updateSoundHandler turns the shared intensity,
 * capturing counter and page list into looping static, capture and ambient sounds. renderTick
 * turns the same state into the detector icon, the page count text and full-screen static
 * overlays.
 */
package slender.client.core;

import cpw.mods.fml.common.ITickHandler;
import cpw.mods.fml.common.ObfuscationReflectionHelper;
import cpw.mods.fml.common.TickType;
import cpw.mods.fml.common.network.PacketDispatcher;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.sound.PlaySoundEffectEvent;
import net.minecraftforge.client.event.sound.PlaySoundEffectSourceEvent;
import net.minecraftforge.client.event.sound.SoundEvent;
import net.minecraftforge.common.MinecraftForge;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

import paulscode.sound.SoundSystem;

import slender.common.Slender;
import slender.common.entity.EntitySlender;
import slender.common.item.ItemPageDetector;
import slender.common.item.ItemPagePlacer;

import unnamed.MovingObjectPosition;
import unnamed.Vec3;
import unnamed.GuiChat;
import unnamed.ScaledResolution;
import unnamed.MovementInput;
import unnamed.MovementInputFromOptions;
import unnamed.EntityRenderer;
import unnamed.Tessellator;
import unnamed.SoundPoolEntry;
import unnamed.SoundManager;
import unnamed.Packet131MapData;
import unnamed.MathHelper;
import unnamed.Entity;
import unnamed.EntityPlayer;
import unnamed.ItemStack;
import unnamed.World;

public class TickHandlerClient implements ITickHandler {

	public void tickStart(EnumSet type, Object ... tickData) {
		//Empty
	}
	
	public void tickEnd(EnumSet type, Object ... tickData) {
		// Each branch compares against a one-element set, so a callback carrying several tick
		// types at once matches none of them.
		if (type.equals(EnumSet.of(TickType.CLIENT))) {
			if (Minecraft.getMinecraft().theWorld != null) {
				worldTick(Minecraft.getMinecraft(), Minecraft.getMinecraft().theWorld);
			}
		} else if (type.equals(EnumSet.of(TickType.PLAYER))) {
			// For player ticks the player arrives as tickData[0], and its own world is passed
			// along.
			playerTick(((EntityPlayer)tickData[0]).worldObj, (EntityPlayer)tickData[0]);
		} else if (type.equals(EnumSet.of(TickType.RENDER))) {
			if (Minecraft.getMinecraft().theWorld != null) {
				// The float in tickData[0] is passed through as renderTick, which renderTick
				// itself never reads.
				renderTick(Minecraft.getMinecraft(), Minecraft.getMinecraft().theWorld, (Float)tickData[0]);
			}
		}
	}

	public EnumSet ticks() {
		// Registers for exactly the three types that tickEnd dispatches on.
		return EnumSet.of(TickType.CLIENT, TickType.PLAYER, TickType.RENDER);
	}

	public String getLabel() {
		return "TickHandlerClientSlender";
	}
	
	/**
	 * Last world seen by worldTick; a change triggers the state reset, and rayTrace and the smoke
	 * particles use it.
	 */
	public World worldObj;
	
	/**
	 * Last visibility state sent to the server, so a packet goes out only when it flips.
	 */
	public boolean canSee;
	
	//How much static there is
	public float intensity = 0F;
	
	/**
	 * Tracked Slender; null means nothing to watch, and worldTick only ever clears it.
	 */
	public EntitySlender slender;
	
	//Cooldown before the startle sound can play again
	public int startle = 0;
	
	//Ticks left of the static spasm
	public int spasming = 0;
	
	//True if Slender is capturing this player and directing
	//the server to do the same
	public boolean capture;
	
	//Capturing timer
	public int capturing;
	
	//Player being captured, shown with smoke
	public EntityPlayer captured;
	
	//Mr. Smoke timer
	public int capturedTick;
	
	//Has a key been pressed to avoid repeat signals being sent
	public boolean hasKeyPressed;
	
	//List of page locations for the detector. Each entry is an int[3] for a 3D co-ordinate
	public List pageLocations = new ArrayList();
	
	//Has the end game event been started
	public boolean endGame;
	
	//Stops the sound handler while true
	public boolean building;
	
	//Last world time that was handled
	public long clock = 0L;
	
	//Game type, not playing should be 0
	public int gamemode = 0;
	
	//Sound stuff, fade-out timer for the soundtrack
	public int soundTimeout = 0;
	
	//Display pages remaining if under gamemode 1
	public int showPageTimeout = 0;
	
	//The player's movement controller that's overrided
	public MovementInput playerInput = null;
	
	//The player's original zoom, so that it is set back at end of capture
	public double oriZoom;
	
	public void worldTick(Minecraft client, World world) {
		//When a player changes worlds
		if (world != worldObj) {
			// Resets the per-world effect state so a new world starts with no static, spasm,
			// startle cooldown or captured-player smoke.
			worldObj = world;
			canSee = false;
			intensity = 0F;
			slender = null;
			spasming = 0;
			startle = 0;
			capture = false;
			hasKeyPressed = false;
			captured = null;
			capturedTick = 0;
		}
		// Only dimension 0 is handled; other dimensions return before the sound handler is
		// updated.
		if (world.provider.dimensionId != 0) {
			return;
		}
		
		//Only executes if it's a new world tick.
		if (clock != world.getWorldTime()) {
			// worldTick is called on every client tick, but the logic below runs once per distinct
			// world time; repeat ticks only refresh sounds.
			clock = world.getWorldTime();
		} else {
			updateSoundHandler();
			return;
		}
		
		//When a key inputed is to the run program
		ItemStack held = client.thePlayer.getCurrentEquippedItem();
		// Keys are forwarded only while holding an ItemPagePlacer with an active player, and only
		// on a fresh press. If several keys are down, only the first in this chain is sent.
		if (held != null && held.getItem() instanceof ItemPagePlacer && client.thePlayer.isPlayerActive() && !hasKeyPressed) {
			if (Keyboard.isKeyDown(Keyboard.KEY_B)) {
				sendKeyPress(0);
			} else if (Keyboard.isKeyDown(Keyboard.KEY_G)) {
				sendKeyPress(1);
			} else if (Keyboard.isKeyDown(Keyboard.KEY_M)) {
				sendKeyPress(2);
			} else if (Keyboard.isKeyDown(Keyboard.KEY_R)) {
				sendKeyPress(3);
			} else if (Keyboard.isKeyDown(Keyboard.KEY_C)) {
				sendKeyPress(4);
			}
		}
		// Updated every tick whatever is held, so holding a key down sends a single packet and
		// nothing more until it is released.
		hasKeyPressed = Keyboard.isKeyDown(Keyboard.KEY_B) || Keyboard.isKeyDown(Keyboard.KEY_G) || Keyboard.isKeyDown(Keyboard.KEY_M) || Keyboard.isKeyDown(Keyboard.KEY_R) || Keyboard.isKeyDown(Keyboard.KEY_C);
		
		//Times
		if (spasming > 0) {
			spasming--;
		}
		if (startle > 0) {
			startle--;
		}
		if (showPageTimeout > 0) {
			showPageTimeout--;
		}
		if (soundTimeout > 0) {
			soundTimeout--;
		}
		
		// Because && binds tighter than ||, creative or spectator mode alone takes this path;
		// otherwise it needs a time of day at or outside 14000–22000 with gamemode 0. Decay at 0.98
		// per tick takes intensity from 100 to the cutoff in about 228 ticks. This path returns
		// without calling updateSoundHandler.
		if (client.thePlayer.capabilities.isCreativeMode || client.thePlayer.isSpectator() || (world.getWorldTime() % 24000L <= 14000L || world.getWorldTime() % 24000L >= 22000L) && gamemode == 0) {
			if (client.thePlayer.capabilities.isCreativeMode || client.thePlayer.isSpectator() || capturing > 0) {
				// Creative or spectator players, and a capture running into the day, drop out of
				// the capture, getting back the controller taken at tick 11 and the zoom changed
				// from tick 43.
				if (capturing >= 11) {
					client.thePlayer.movementInput = playerInput == null ? new MovementInputFromOptions(client.gameSettings) : playerInput;
				}
				if (capturing >= 43) {
					try {
						ObfuscationReflectionHelper.setPrivateValue(EntityRenderer.class, client.entityRenderer, oriZoom, new String[]{"X", "cameraZoom"});
					} catch (Exception e) {
						Slender.console("Forgot to update obfuscation!");
						e.printStackTrace();
					}
				}
				capture = false;
				capturing = 0;
			}
			intensity *= 0.98F;
			if (intensity <= 1F) {
				intensity = 0F;
			}
			return;
		}
		
		if (captured != null) {
			capturedTick++;
			
			// About half of the ticks spawn one smoke puff up to a block around the captured
			// player, drifting back toward them at 0.15 of its offset.
			if (world.rand.nextInt(2) == 0) {
				double x = captured.posX + (worldObj.rand.nextDouble() * (worldObj.rand.nextDouble() > 0.5D ? 1D : -1D));
				double y = captured.posY - captured.yOffset + 1.4D * worldObj.rand.nextDouble() + (worldObj.rand.nextDouble() * (worldObj.rand.nextDouble() > 0.5D ? 1D : -1D)) ;
				double z = captured.posZ + (worldObj.rand.nextDouble() * (worldObj.rand.nextDouble() > 0.5D ? 1D : -1D));
				float speed = 0.15F;
										
				worldObj.spawnParticle("smoke", x, y, z, (captured.posX - x) * speed, (captured.posY - y) * speed, (captured.posZ - z) * speed);
			}
			
			// After 47 counted ticks, 80 puffs burst outward from a column up to 1.8 above the
			// player's feet, and the smoke effect ends.
			if (capturedTick >= 47) {
				for (int i = 0; i < 80; i++) {
					double x = captured.posX + (worldObj.rand.nextDouble() * (worldObj.rand.nextDouble() > 0.5D ? 1D : -1D));
					double y = captured.posY + (worldObj.rand.nextDouble() * (worldObj.rand.nextDouble() > 0.5D ? 1D : -1D));
					double z = captured.posZ + (worldObj.rand.nextDouble() * (worldObj.rand.nextDouble() > 0.5D ? 1D : -1D));
					float speed = 0.1F;
										
					worldObj.spawnParticle("smoke", captured.posX, captured.posY - captured.yOffset + 1.8D * worldObj.rand.nextDouble(), captured.posZ, (x - captured.posX) * speed, (y - captured.posY) * speed, (z - captured.posZ) * speed);
				}
				
				capturedTick = 0;
				captured = null;
			}
		}
		
		// A creature the server has removed is let go once no capture runs
		if (slender != null && slender.L && !capture) {
			slender = null;
		}
		
		//When Slender is spawned, keep checking if he can be seen, send update packet to server
		if (slender != null) {
			double slenderDist = client.thePlayer.getDistanceToEntity(slender);
			boolean oriSee = canSee;
			// The previous value is kept in oriSee so the startle check below can detect the
			// moment Slender comes into view.
			boolean canSeeSlender = canSee(client.thePlayer, slender);
			
			if (canSeeSlender != canSee) {
				canSee = canSeeSlender;
				// Packet type 0 carries one byte, 1 for seen and 0 for not seen.
				PacketDispatcher.sendPacketToServer(new Packet131MapData((short) Slender.getNetId(), (short) 0, new byte[]{(byte) (canSee ? 1 : 0)}));
			}
			
			//Within 4 blocks and Slender can be seen by player (via rayTrace)? That's a possible attack
			//Only two check... Otherwise gets to bloody exact
			if (slenderDist < 4D && rayTrace(slender.worldObj.getVec3Pool().getVector(client.thePlayer.posX, client.thePlayer.posY + client.thePlayer.getEyeHeight(), client.thePlayer.posZ), client.thePlayer.worldObj.getVec3Pool().getVector(slender.posX, (slender.boundingBox.minY + slender.boundingBox.maxY) / 2D, slender.posZ), true, false) == null) {
				//Within 4 blocks? Possible capture
				intensity += 0.3F;

				// Bonuses stack when the line to Slender's middle is unobstructed. Under 4 blocks
				// adds 0.3, under 3 adds 4.3 and under 2 adds 14.3 per tick. These apply even when
				// Slender is outside the view angle.
				if (slenderDist < 3D) {
					intensity += 4F;
					
					//Crap, 2 blocks, possible capture. Shit.
					if (slenderDist < 2D) {
						intensity += 10F;
					}
				}
			}
			if (canSee) {
				//Play the startle sound once when Slender first comes into view nearby
				if (slenderDist < 5D && !oriSee && startle <= 0) {
					// Startle both blocks a replay for 200 ticks and damps the growth factor below
					// while it counts down.
					startle = 200;
					
					client.sndManager.playSound("slender.startle", (float)client.thePlayer.posX, (float)client.thePlayer.posY, (float)client.thePlayer.posZ, 1.0F, 1.0F);
				}
				
				if (intensity <= 1F) {
					// Growth below is multiplicative, so a level of 1 or less is lifted to between
					// 1 and 2 to give it a base.
					intensity += 1F;
				}
				
				//Ok, here's a super duper crazy algorithm I made up.
				//The closer you are to Slender, the higher the intensity increase for capture
				float dist = 100F / slender.getDistanceToEntity(client.thePlayer);
				float addition = 0.2F * (float)Math.sqrt(dist) / 7.5F;
				// Example at 4 blocks: dist = 25, addition = 0.2 * 5 / 7.5 ≈ 0.133, so the factor
				// is 1.133 with startle at 0. Right after a startle (200) the factor is exactly 1.
				// A level lifted from 0 to 1 then stays at 1 and is snapped back to 0.
				intensity *= (1F + addition) - (addition * startle / 200F);
				
				if (intensity <= 1F) {
					intensity = 0F;
				} else if (intensity > 100F) {
					// In view, intensity is kept at 0 or in (1, 100].
					intensity = 100F;
				}
			} else {
				//Return back to normalcy
				if (!capture) {
					// Decay is frozen during a capture so the static stays up until the sequence
					// ends.
					intensity *= 0.98F;
					if (intensity <= 1F) {
						intensity = 0F;
					}
				}
			}
			
			//Stay where you are bitch >:) >:)
			if (intensity > 95F && slenderDist < 10D || capture) {
				capturing++;
			} else {
				capturing = 0;
				capture = false;
			}
			
			//Oh god, oh god, oh god
			if (capturing > 10) {
				// Tick 11, the eleventh qualifying tick in a row, starts the capture once.
				if (capturing == 11) {
					//Signal to start capture
					PacketDispatcher.sendPacketToServer(new Packet131MapData((short) Slender.getNetId(), (short) 1, new byte[0]));
					capture = true;
					
					playerInput = client.thePlayer.movementInput;
					// The player's controller is saved and swapped for a bare MovementInput so key
					// input no longer moves the player.
					client.thePlayer.movementInput = new MovementInput();
				}
				
				//Slowly turn the player to face Slender
				if (capturing >= 11 && capturing <= 42) {
					// Yaw turn speed falls as the count rises: 25 at tick 11, 2.5 at tick 20 and
					// about 0.8 at tick 42, for a slowing turn.
					client.thePlayer.faceEntity(slender, 25F / (capturing - 10F), 25F);
				}
				
				//Lock the view on Slender and zoom the camera out
				if (capturing >= 43) {
					client.thePlayer.faceEntity(slender, 180F, 180F);
					
					if (capturing == 43) { //Initial start
						//Remember the original zoom
						try {
							// The private zoom field is read by reflection, trying either field
							// name. It is saved only on the first zoom tick so the restore uses
							// the value from before the zoom-out.
							oriZoom = ((Double)ObfuscationReflectionHelper.getPrivateValue(EntityRenderer.class, client.entityRenderer, new String[]{"X", "cameraZoom"})).doubleValue();
						} catch (Exception e) {
							Slender.console("Forgot to update obfuscation!");
							e.printStackTrace();
						}
					}
					
					try {
						//Zoom out squared
						ObfuscationReflectionHelper.setPrivateValue(EntityRenderer.class, client.entityRenderer, slenderDist * (slenderDist / 2), new String[]{"X", "cameraZoom"});
					} catch (Exception e) {
						Slender.console("Forgot to update obfuscation!");
						e.printStackTrace();
					}
				}
				
				//Down the tunnel ^_^
				if (capturing >= 90) {
					// Tick 90 ends the sequence: the counter and flag are cleared, and the saved
					// zoom and controller are put back.
					capturing = 0;
					capture = false;
					try {
						ObfuscationReflectionHelper.setPrivateValue(EntityRenderer.class, client.entityRenderer, oriZoom, new String[]{"X", "cameraZoom"});
					} catch (Exception e) {
						Slender.console("Forgot to update obfuscation!");
						e.printStackTrace();
					}
					
					//Restore controller
					client.thePlayer.movementInput = playerInput == null ? new MovementInputFromOptions(client.gameSettings) : playerInput;
				}
			}
		} else {
			// Slender is gone; if the server was last told it was visible, send a 0 so its view is
			// not left stale.
			if (canSee) {
				//Tell the server Slender is no longer seen
				PacketDispatcher.sendPacketToServer(new Packet131MapData((short) Slender.getNetId(), (short) 0, new byte[]{0}));
			}
			
			canSee = false;
			intensity *= 0.98F;
			
			if (intensity <= 1F) {
				intensity = 0F;
			}
		}
		
		updateSoundHandler();
	}
	
	public void sendKeyPress(int key) {
		//Easy way of knowing what key the player pressed - I give number values to each key.
		//0 is B, 1 is G, 2 is M, 3 is R, 4 is C.
		PacketDispatcher.sendPacketToServer(new Packet131MapData((short) Slender.getNetId(), (short) 2, new byte[]{(byte) key}));
	}
	
	public void updateSoundHandler() {
		Minecraft client = Minecraft.getMinecraft();
		SoundManager sndManager = client.sndManager;
		SoundSystem sndSystem = sndManager.sndSystem;
		boolean loaded = false;
		
		try {
			// Private loaded flag of the sound manager, read by reflection; if that fails, loaded
			// stays false and no sound is touched this call.
			loaded = ((Boolean)ObfuscationReflectionHelper.getPrivateValue(SoundManager.class, sndManager, new String[]{"h", "loaded"})).booleanValue();
		} catch (Exception e) {
			Slender.console("Forgot to update obfuscation!");
			e.printStackTrace();
		}
		
		if (loaded && client.gameSettings.soundVolume != 0F && !building) {
			//Constant static sound
			if (intensity > 0F) {
				String s = "slender.static_low";
				// Example: intensity 30 gives 0.5, and after the 0.4 scale a volume of 0.2;
				// anything from 60 up hits the cap of 1 (0.4 after scaling).
				float volume = intensity / 60F;
				
				if (volume > 1F) {
					volume = 1F;
				}
				
				//Makes the sound a bit more quiet, like most Minecraft sounds.
				volume *= 0.4F;

				// A new source is created only when none is playing under this name; afterwards
				// only the volume is adjusted each call.
				if (!sndSystem.playing(s)) {
					SoundPoolEntry sound = sndManager.soundPool.getRandomSound("slender.static_low");
					// Forge handlers may replace the chosen entry or return null to cancel it, and
					// a null skips playback.
					sound = SoundEvent.getResult(new PlaySoundEffectEvent(sndManager, sound, "slender.static_low", volume, 1F));
					
					if (sound != null) {
						sndSystem.newSource(false, s, sound.soundUrl, sound.soundName, false, 0F, 0F, 0F, 0, 0F);
						sndSystem.setPitch(s, 1F);
						sndSystem.setVolume(s, volume * client.gameSettings.soundVolume);
						MinecraftForge.EVENT_BUS.post(new PlaySoundEffectSourceEvent(sndManager, s));
						sndSystem.play(s);
					}
				} else {
					sndSystem.setVolume(s, volume * client.gameSettings.soundVolume);
				}
				
				//Use capturing because I need to know when the player zooms out
				if (client.isGamePaused || capturing > 30) {
					sndSystem.setVolume(s, 0F);
				}
			}
			
			if (intensity > 40F) {
				String s = "slender.static_high";
				// The high layer starts at 40: intensity 70 gives 0.5, which is 0.2 after scaling,
				// and it caps from 100 up.
				float volume = (intensity - 40F) / 60F;
				
				if (volume > 1F) {
					volume = 1F;
				}
				
				volume *= 0.4F;
				
				//No more sound? Start the fun
				if (!sndSystem.playing(s)) {
					SoundPoolEntry sound = sndManager.soundPool.getRandomSound("slender.static_high");
					sound = SoundEvent.getResult(new PlaySoundEffectEvent(sndManager, sound, "slender.static_high", volume, 1F));
					
					//No sound was cancelled.
					if (sound != null) {
						sndSystem.newSource(false, s, sound.soundUrl, sound.soundName, false, 0F, 0F, 0F, 0, 0F);
						sndSystem.setPitch(s, 1F);
						sndSystem.setVolume(s, volume * client.gameSettings.soundVolume);
						MinecraftForge.EVENT_BUS.post(new PlaySoundEffectSourceEvent(sndManager, s));
						sndSystem.play(s);
					}
				} else {
					sndSystem.setVolume(s, volume * client.gameSettings.soundVolume);
				}
				
				//Use capturing because I need to know when the player zooms out
				if (client.isGamePaused || capturing > 30) {
					sndSystem.setVolume(s, 0F);
				}
			}
			
			// Fires while capturing is 11, the tick on which worldTick sets capture.
			if (capture && capturing == 11) {
				String s = "slender.caught";
				float volume = 1F;
				SoundPoolEntry sound = sndManager.soundPool.getRandomSound("slender.caught");
				sound = SoundEvent.getResult(new PlaySoundEffectEvent(sndManager, sound, "slender.caught", volume, 1F));
				
				//Make the sound quiet
				volume *= 0.5F;
				
				if (sound != null) {
					sndSystem.newSource(false, s, sound.soundUrl, sound.soundName, false, 0F, 0F, 0F, 0, 0F);
					sndSystem.setPitch(s, 1F);
					sndSystem.setVolume(s, volume * client.gameSettings.soundVolume);
					MinecraftForge.EVENT_BUS.post(new PlaySoundEffectSourceEvent(sndManager, s));
					sndSystem.play(s);
				}
			}
			
			// pages is 8 minus the remaining locations, so with 8 entries it is 0 and no track
			// plays.
			int pages = 8 - pageLocations.size();
			
			// Runs while a game mode is set, or while soundTimeout is still counting down with no
			// game, until endGame.
			if ((gamemode != 0 || (gamemode == 0 && soundTimeout > 0)) && !endGame && pages > 0) {
				StringBuilder sb = new StringBuilder();
				StringBuilder sb1 = new StringBuilder();
				sb.append("slender.pg"); sb1.append("slender.pg");

				// Track tier: up to 2 gives pg1amb, up to 4 gives pg3amb, up to 6 gives pg5amb and
				// above that pg7amb. s1 names the tier below so it can be stopped, and it gets no
				// number in the lowest tier.
				if (pages <= 2) {
					sb.append(1);
				} else if (pages <= 4) {
					sb.append(3);
					sb1.append(1);
				} else if (pages <= 6) {
					sb.append(5);
					sb1.append(3);
				} else if (pages > 6) {
					sb.append(7);
					sb1.append(5);
				}
				
				sb.append("amb"); sb1.append("amb");
				String s = sb.toString();
				String s1 = sb1.toString();
				float volume = 0.4F;
				
				//When no game is running, fade the soundtrack out as the timeout runs down
				if (gamemode == 0 && soundTimeout < 100) {
					// Fades over the last 100 ticks, for example soundTimeout 50 gives 0.4 * 0.5 =
					// 0.2.
					volume *= (soundTimeout / 100F);
					
					if (soundTimeout == 1 && sndSystem.playing(s)) {
						sndSystem.stop(s);
					}
				}
				
				if (pages > 2 && sndSystem.playing(s1)) {
					sndSystem.stop(s1);
				}
				
				//No more sound? Start the fun
				if (!sndSystem.playing(s) && !(gamemode == 0 && soundTimeout == 1)) {
					SoundPoolEntry sound = sndManager.soundPool.getRandomSound(s);
					sound = SoundEvent.getResult(new PlaySoundEffectEvent(sndManager, sound, s, volume, 1F));
					
					//No sound was cancelled.
					if (sound != null) {
						sndSystem.newSource(false, s, sound.soundUrl, sound.soundName, false, 0F, 0F, 0F, 0, 0F);
						sndSystem.setPitch(s, 1F);
						sndSystem.setVolume(s, volume * client.gameSettings.soundVolume);
						MinecraftForge.EVENT_BUS.post(new PlaySoundEffectSourceEvent(sndManager, s));
						sndSystem.play(s);
					}
				} 
				
				//Pause but do not stop it.
				if (capturing > 30) {
					sndSystem.setVolume(s, 0F);
				} else if (!endGame) {
					sndSystem.setVolume(s, volume * client.gameSettings.soundVolume);
				}
			}
		}
	}
	
	public void playerTick(World world, EntityPlayer entityplayer) {

	}
	
	public void renderTick(Minecraft client, World world, float renderTick) {
		// From tick 43 of a capture the upper static layers are drawn only in the windows 46–51,
		// 55–62 and 76–86, so they flash during the zoom-out.
		boolean allow = capturing < 43 || (capturing >= 46 && capturing <= 51) || (capturing >= 55 && capturing <= 62) || (capturing >= 76 && capturing <= 86);
		
		//Detection device works
		boolean hasDetector = false;
		
		// Only the nine hotbar slots are searched for a detector.
		for (int i = 0; i < 9; i++) {
			ItemStack stack = client.thePlayer.inventory.mainInventory[i];
			
			if (stack != null && stack.getItem() instanceof ItemPageDetector) {
				hasDetector = true;
				break;
			}
		}
		
		if (hasDetector) {
			// Otherwise the detector shows the cracked texture: outside dimension 0, or with no
			// game while the time of day is outside 14000–22000.
			if ((world.getWorldTime() % 24000L > 14000L && world.getWorldTime() % 24000L < 22000L || gamemode != 0) && world.provider.dimensionId == 0) {
				if (pageLocations.size() == 0) {
					// An empty location list draws the blue texture.
					renderDetector(client, "/slender/detector/blue.png", 0.8F);
				} else {
					//Lets see how close this guy is
					double dist = Double.MAX_VALUE;
					int index = -1;
					
					// Linear search for the nearest page.
					for (int i = 0; i < pageLocations.size(); i++) {
						int[] loc = (int[])pageLocations.get(i);
						double dx = client.thePlayer.posX - loc[0];
						double dy = client.thePlayer.posY - loc[1];
						double dz = client.thePlayer.posZ - loc[2];
						double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
						
						if (distance < dist) {
							dist = distance;
							index = i;
						}
					}
					
					int[] loc = (int[])pageLocations.get(index);
					double angle = Math.PI / (Math.PI - getAngle(client.thePlayer, loc[0] + 0.5D, loc[1] + 0.5D, loc[2] + 0.5D));
					angle *= angle;
					// getAngle is in [0, π]: facing the page (0) gives a period of 1, so it is red
					// on every tick. At π/2 it gives (2)² = 4, so it is red on every fourth world
					// tick. The blinking slows sharply as the player turns away.
					int period = (int)Math.ceil(angle);
					
					// It is also solid red when within 0.3 radians of facing the page or within 2
					// blocks of it.
					if (world.getWorldTime() % period == 0L || getAngle(client.thePlayer, loc[0] + 0.5D, loc[1] + 0.5D, loc[2] + 0.5D) < 0.3D || dist < 2D) {
						renderDetector(client, "/slender/detector/red.png", 0.8F);
					} else {
						renderDetector(client, "/slender/detector/gray.png", 0.8F);
					}
				}
			} else {
				renderDetector(client, "/slender/detector/cracked.png", 0.8F);
			}
			
			if (client.currentScreen == null || client.currentScreen instanceof GuiChat) {
				ScaledResolution scaledresolution = new ScaledResolution(client.gameSettings, client.displayWidth, client.displayHeight);
				StringBuilder sb = new StringBuilder();
				sb.append(pageLocations.size());
				sb.append(pageLocations.size() == 1 ? " page" : " pages"); sb.append(" remaining");
				// Drawn beside the detector icon, 25 units above the bottom of the scaled screen.
				client.fontRenderer.drawString(sb.toString(), 18, scaledresolution.getScaledHeight() - 25, 16777215);
			}
		}
		
		if (gamemode == 1 && showPageTimeout > 0 && (client.currentScreen == null || client.currentScreen instanceof GuiChat)) {
			ScaledResolution scaledresolution = new ScaledResolution(client.gameSettings, client.displayWidth, client.displayHeight);
			StringBuilder sb = new StringBuilder();
			sb.append(pageLocations.size());
			sb.append(pageLocations.size() == 1 ? " page" : " pages"); sb.append(" remaining");
			// Centred horizontally at mid height.
			client.fontRenderer.drawString(sb.toString(), (scaledresolution.getScaledWidth() - client.fontRenderer.getStringWidth(sb.toString())) / 2, scaledresolution.getScaledHeight() / 2, 16777215);
		}
		
		//Spare enableStatic for when I go and make the image tessellation code better
		//(Randomly distorted static version of image, animation)
		if (Slender.enableStatic || spasming > 0) {
			//Super low pass
			if (intensity > 0.1F || spasming > 0) {
				// The base layer's alpha is intensity/60, using one of six static textures picked
				// at random each frame. A spasm forces all three layers to 0.9 even when
				// enableStatic is off.
				renderStatic(client, "/slender/static/static" + (world.rand.nextInt(6) + 1) + ".png", spasming > 0 ? 0.9F : intensity / 60F);
			}
			
			if ((intensity > 60F && allow || spasming > 0)) {
				// The second and third layers take (intensity − 60)/20 and (intensity − 80)/20, so
				// at intensity 90 the third layer's alpha is 0.5.
				renderStatic(client, "/slender/static/static" + (world.rand.nextInt(6) + 1) + ".png", spasming > 0 ? 0.9F : (intensity - 60F) / 20F);
			}
			
			if ((intensity > 80F && allow) || spasming > 0) {
				renderStatic(client, "/slender/static/static" + (world.rand.nextInt(6) + 1) + ".png", spasming > 0 ? 0.9F : (intensity - 80F) / 20F);
			}
		}
	}
	
	public void causeStaticSpasm() {
		//This is so that Slender doesn't disappear while you're being really captured.
		if (!capture) {
			// Four ticks of spasm, counted down once per new world time in worldTick.
			spasming = 4;
			Minecraft client = Minecraft.getMinecraft();
			client.sndManager.playSound("slender.teleport", (float)client.thePlayer.posX, (float)client.thePlayer.posY, (float)client.thePlayer.posZ, 1.0F, 1.0F);
		}
	}
	
	//Renders the Paper Detector
	public static void renderDetector(Minecraft client, String file, float alpha) {	
		// No HUD icon while a screen other than chat is open.
		if (client.currentScreen != null && !(client.currentScreen instanceof GuiChat)) {
			return;
		}
		
		ScaledResolution scaledresolution = new ScaledResolution(client.gameSettings, client.displayWidth, client.displayHeight);
        
        double offset = 4;
        double size = 11;
        double fontSpace = 12;
        double width1 = offset;
        double width2 = offset + size;
        // Example on a 240-high scaled screen: the 11-unit icon spans y 213–224 and x 4–15, above
        // a 12-unit band kept for the page count text.
        double height1 = scaledresolution.getScaledHeight() - size - fontSpace - offset;
        double height2 = scaledresolution.getScaledHeight() - fontSpace - offset;
        
        GL11.glPushMatrix();
        // Alpha blending with depth test, depth writes and alpha test off lets the icon draw
        // translucently over the scene. The lines after draw() turn them back on and disable
        // blending.
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        GL11.glDepthMask(false);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glColor4f(1.0F, 1.0F, 1.0F, alpha);
        GL11.glDisable(GL11.GL_ALPHA_TEST);
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, client.renderEngine.getTexture(file));
        
        Tessellator tessellator = Tessellator.instance;
        tessellator.startDrawingQuads();
        // Corners go bottom-left, bottom-right, top-right, top-left, with v = 1 at the bottom so
        // the texture is upright.
        tessellator.addVertexWithUV(width1, height2, -90D, 0D, 1D);
        tessellator.addVertexWithUV(width2, height2, -90D, 1D, 1D);
        tessellator.addVertexWithUV(width2, height1, -90D, 1D, 0D);
        tessellator.addVertexWithUV(width1, height1, -90D, 0D, 0D);
        tessellator.draw();
        GL11.glDepthMask(true);
        GL11.glEnable(GL11.GL_DEPTH_TEST);
        GL11.glEnable(GL11.GL_ALPHA_TEST);
        GL11.glDisable(GL11.GL_BLEND);
        GL11.glPopMatrix();
	}
	
	//Static isn't drawn while a screen other than chat is open
	public static void renderStatic(Minecraft client, String file, float alpha) {	
		if (client.currentScreen != null && !(client.currentScreen instanceof GuiChat)) {
			return;
		}
		
		ScaledResolution scaledresolution = new ScaledResolution(client.gameSettings, client.displayWidth, client.displayHeight);
        
        // The quad covers the whole scaled screen.
        double width1 = 0D;
        double width2 = scaledresolution.getScaledWidth();
        double height1 = 0D;
        double height2 = scaledresolution.getScaledHeight();
        
        GL11.glPushMatrix();
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        GL11.glDepthMask(false);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glColor4f(1.0F, 1.0F, 1.0F, alpha);
        GL11.glDisable(GL11.GL_ALPHA_TEST);
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, client.renderEngine.getTexture(file));
        
        Tessellator tessellator = Tessellator.instance;
        tessellator.startDrawingQuads();
        tessellator.addVertexWithUV(width1, height2, -90D, 0D, 1D);
        tessellator.addVertexWithUV(width2, height2, -90D, 1D, 1D);
        tessellator.addVertexWithUV(width2, height1, -90D, 1D, 0D);
        tessellator.addVertexWithUV(width1, height1, -90D, 0D, 0D);
        tessellator.draw();
        GL11.glDepthMask(true);
        GL11.glEnable(GL11.GL_DEPTH_TEST);
        GL11.glEnable(GL11.GL_ALPHA_TEST);
        GL11.glDisable(GL11.GL_BLEND);
        GL11.glPopMatrix();
	}
	
	public boolean canSee(Entity seeer, Entity seeing) {
		// Threshold in radians, compared against getAngle.
		double viewThreshold = 1.0995574287564276D; //63 degrees
		
		return canSee(seeer, seeing, viewThreshold);
	}
	
	/**
	 * Visible means three things at once: within the view angle, a clear ray from the eye to any
	 * of three heights on the target box (0.1 above the bottom, the middle, 0.1 below the top),
	 * and within a distance limit. A null or missing entity counts as unseen.
	 */
	public boolean canSee(Entity seeer, Entity seeing, double viewThreshold) {
		if (seeer == null || seeing == null) {
			return false;
		}
		
		//Render distance setting
		int renderDist = Minecraft.getMinecraft().gameSettings.renderDistance + 1;
		double dist = seeer.getDistanceToEntity(seeing);
		// Integer division: render distance 0 gives 48 * 16 = 768, 1 gives 192, 2 or 3 give 48,
		// and 4 or more give 0, so nothing counts as visible.
		boolean withinDist = dist < 48D * ((4 / renderDist) * (4 / renderDist));
		
		return getAngle(seeer, seeing) < viewThreshold && (rayTrace(seeer.worldObj.getVec3Pool().getVector(seeer.posX, seeer.posY + seeer.getEyeHeight(), seeer.posZ), seeer.worldObj.getVec3Pool().getVector(seeing.posX, seeing.boundingBox.minY + 0.1D, seeing.posZ), true, false) == null || rayTrace(seeer.worldObj.getVec3Pool().getVector(seeer.posX, seeer.posY + seeer.getEyeHeight(), seeer.posZ), seeer.worldObj.getVec3Pool().getVector(seeing.posX, (seeing.boundingBox.minY + seeing.boundingBox.maxY) / 2D, seeing.posZ), true, false) == null || rayTrace(seeer.worldObj.getVec3Pool().getVector(seeer.posX, seeer.posY + seeer.getEyeHeight(), seeer.posZ), seeer.worldObj.getVec3Pool().getVector(seeing.posX, seeing.boundingBox.maxY - 0.1D, seeing.posZ), true, false) == null) && withinDist;
	}
	
	public static double getAngle(Entity ent1, Entity ent2) {
		// Aims at the target's eye height.
		return getAngle(ent1, ent2.posX, ent2.posY + ent2.getEyeHeight(), ent2.posZ);
	}
	
	public static double getAngle(Entity ent1, double x, double y, double z) {
		// Converts yaw and pitch from degrees to radians to build the unit look vector.
		float cosYaw = MathHelper.cos(-ent1.rotationYaw * 0.01745329F - 3.141593F);
		float sinYaw = MathHelper.sin(-ent1.rotationYaw * 0.01745329F - 3.141593F);
		float negCosPitch = -MathHelper.cos(-ent1.rotationPitch * 0.01745329F);
		float sinPitch = MathHelper.sin(-ent1.rotationPitch * 0.01745329F);
		double lookx = sinYaw * negCosPitch;
		double looky = sinPitch;
		double lookz = cosYaw * negCosPitch;
		double dx = x - ent1.posX;
		double dy = y - ent1.posY - ent1.getEyeHeight();
		double dz = z - ent1.posZ;
		double len = Math.sqrt(dx * dx + dy * dy + dz * dz);
		// The direction to the point is taken from the viewer's eye and normalised, so acos of the
		// dot product is the angle from the look direction. It is 0 when the point is dead ahead
		// and π when it is directly behind.
		double dot = (dx / len) * lookx + (dy / len) * looky + (dz / len) * lookz;
		return Math.acos(dot);
	}
	
	public MovingObjectPosition rayTrace(Vec3 start, Vec3 end, boolean stopOnLiquid, boolean ignoreNonSolid) {
        // Uses the field worldObj set by worldTick rather than an entity's world; callers treat a
        // null result as an unobstructed line.
        return Slender.rayTrace(start, end, stopOnLiquid, ignoreNonSolid, worldObj);
	}
}
