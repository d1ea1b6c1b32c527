/*
 * Simulates a timed fishing tug-of-war in steps of 0.05 seconds. Each step(pull) may pick a new
 * fish motion, eases the fish's force toward that motion's level and drains or restores stamina.
 * It also moves a line-tension position in 0..1, up while pulling and down while not. Pulling
 * below the top zone adds progress, while time spent at or above warning builds redTime and time
 * near zero builds slackTime. outcome turns 1 when progress reaches required and -1 on timeout,
 * too long in the red or too long slack, after which step does nothing.
 */
package nl.caltevel.fishing;

import java.util.Random;

public final class Tension {
   public static enum Motion {
      CRUISE,
      DART,
      DIVE,
      BURST,
      REST,
      JUMP,
      CIRCLE;
   }

   /**
    * distanceFactor and control are inputs that step reads but never changes.
    */
   public double position = 0.25, progress, redTime, slackTime, elapsed, stamina = 1.0, distanceFactor = 1.0, control = 1.0;
   public final double seconds, required, width, speed, redLimit, phase, strength, rod, acceleration, jumpChance, staminaScale, warning;
   public final int tier, profile;
   /**
    * 0 while running, 1 on a catch, -1 on a loss.
    */
   public int outcome;
   public Motion motion;
   public double motionLeft, side, force;
   private final Random random;

   public Tension(double seconds, double required, double width, double speed, double redLimit, double phase) {
      // The short form uses tier 0, weight 0.4, neutral scales, jump chance 0.06, warning 0.96 and
      // profile 0.
      this(seconds, required, width, speed, redLimit, phase, 0, 0.4, 1.0, 1.0, 1.0, 1.0, 0.06, 0.96, 0);
   }

   public Tension(double seconds, double required, double width, double speed, double redLimit, double phase, int tier, double weight, double rod, double strengthScale, double staminaScale, double acceleration, double jumpChance, double warning, int profile) {
      this.motion = Tension.Motion.CRUISE;
      this.motionLeft = 0.8;
      this.seconds = seconds;
      // Required progress is capped at 65% of the time limit; 30 seconds allows at most 19.5.
      this.required = Math.min(required, seconds * 0.65);
      this.width = width;
      this.speed = speed;
      this.redLimit = redLimit;
      this.phase = phase;
      this.tier = tier;
      this.rod = rod;
      // Example: weight 0.4 at tier 0 with scale 1 gives 0.55 + 0.26 = 0.81.
      this.strength = (0.55 + weight * 0.65 + tier * 0.11) * strengthScale;
      this.staminaScale = staminaScale;
      this.acceleration = acceleration;
      this.jumpChance = jumpChance;
      this.warning = warning;
      this.profile = profile;
      // Seeding from phase makes the motion sequence repeat for the same phase.
      this.random = new Random(Double.doubleToLongBits(phase));
   }

   public double target() {
      return 0.6;
   }

   public double struggle() {
      // A force of 1.5 or more reads as full struggle.
      return Math.min(1.0, this.force / 1.5);
   }

   public void step(boolean pull) {
      if (this.outcome == 0) {
         double dt = 0.05;
         this.elapsed += dt;
         this.motionLeft -= dt;
         if (this.motionLeft <= 0.0) {
            // Bands are tested in order, so each one only covers rolls above the earlier ones, and
            // low stamina forces REST whatever the roll. With profile 0, tier 0 and jumpChance
            // 0.06, a roll of 0.6 passes DIVE at 0.22 and DART at 0.56 and lands in BURST below
            // 0.64.
            double roll = this.random.nextDouble();
            if (this.stamina < 0.2) {
               this.motion = Tension.Motion.REST;
            } else if (roll < this.jumpChance) {
               this.motion = Tension.Motion.JUMP;
            } else if (roll < 0.22 + (this.profile == 1 ? 0.1 : 0.0)) {
               this.motion = Tension.Motion.DIVE;
            } else if (roll < 0.46 + (this.profile == 0 ? 0.1 : 0.0)) {
               this.motion = Tension.Motion.DART;
            } else if (roll < 0.64 + this.tier * 0.035) {
               this.motion = Tension.Motion.BURST;
            } else if (roll > 0.86) {
               this.motion = Tension.Motion.CIRCLE;
            } else {
               this.motion = Tension.Motion.CRUISE;
            }

            // A motion lasts 0.65 to 1.75 seconds, and REST lasts 1.6 times as long.
            this.motionLeft = (0.65 + this.random.nextDouble() * 1.1) * (this.motion == Tension.Motion.REST ? 1.6 : 1.0);
            this.side = (this.random.nextBoolean() ? 1.0 : -1.0) * (0.4 + this.random.nextDouble() * 0.6);
         }

         double attack = switch (this.motion) {
            case CRUISE -> 0.45;
            case DART -> 0.85;
            case DIVE -> 1.05;
            case BURST -> 1.65;
            case REST -> 0.12;
            case JUMP -> 0.9;
            case CIRCLE -> 0.55;
         };
         double desired = attack * this.strength * (1.15 - 0.15 * this.control) * (0.35 + 0.65 * this.stamina) * (this.distanceFactor < 0.3 ? 1.18 : 1.0) * (this.profile == 2 && this.motion == Tension.Motion.BURST ? 1.12 : 1.0) * (this.tier >= 4 && this.stamina < 0.45 && this.motion == Tension.Motion.BURST ? 1.15 : 1.0);
         // Force closes 22% of the gap per step, scaled by acceleration and capped at 0.14, so a
         // change of motion ramps in.
         this.force += Math.max(-0.14, Math.min(0.14, (desired - this.force) * 0.22 * this.acceleration));
         // REST regains 0.1 per second; other motions drain more while pulling and the harder they
         // attack, divided by staminaScale.
         this.stamina = Math.max(0.0, Math.min(1.0, this.stamina + dt * (this.motion == Tension.Motion.REST ? 0.1 : -(pull ? 0.035 : 0.008) - attack * 0.022) / this.staminaScale));
         // Pulling raises position faster the stronger the fish and the weaker the rod; letting go
         // drops it by 1.85 minus a share of force, times speed.
         this.position = clamp(this.position + dt * this.speed * (pull ? 1.18 + this.force * 1.18 / this.rod : this.force * 0.32 - 1.85));
         // Above 0.86 pulling gains nothing, and a strong fish can make the reel rate negative;
         // letting go loses progress in proportion to force.
         double reel = pull ? (this.position > 0.86 ? 0.0 : 1.8 * this.rod * (0.8 + 0.2 * this.control) - this.force * 0.65) : -this.force * 0.24;
         this.progress = Math.max(0.0, this.progress + reel * dt);
         // Below warning, red time decays at 0.75 per second under 0.7 and at 0.15 from 0.7 up.
         this.redTime = this.position >= this.warning ? this.redTime + dt : Math.max(0.0, this.redTime - dt * (this.position < 0.7 ? 0.75 : 0.15));
         this.slackTime = this.position < 0.025 ? this.slackTime + dt : 0.0;
         // Slack gets 1.5 seconds more than the red limit, and these failures are checked before
         // success.
         if (!(this.redTime >= this.redLimit) && !(this.slackTime >= this.redLimit + 1.5)) {
            if (this.progress >= this.required) {
               this.outcome = 1;
            } else if (this.elapsed >= this.seconds) {
               this.outcome = -1;
            }
         } else {
            this.outcome = -1;
         }

      }
   }

   private static double clamp(double v) {
      return Math.max(0.0, Math.min(1.0, v));
   }
}
