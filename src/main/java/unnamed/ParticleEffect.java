package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ParticleEffect extends Effect {
   private byte type = 0;
   private int count = 0;
   private Vector items;
   public int elapsed;
   private int startTime;
   private static Glyph sprite;
   private static Glyph bigSprite;
   private static int speed;
   private static int timer;
   private static int step;
   private static String[] strings;

   public final void end() {
      super.end();
   }

   public ParticleEffect(int kind, int amount) {
      this.items = new Vector();
      this.type = (byte)kind;
      this.count = amount * 10;
      if (Scale.factor == 1) {
         this.count = amount * 5;
      }

      this.startTime = (int)(System.currentTimeMillis() / 1000L);
      switch(kind) {
      case 0:
         this.count = Game.screenWidth * Game.screenHeight / 1000 + 50;
         break;
      case 1:
         this.count = 30;
         if (sprite == null) {
            PackedImages.open(GameText.effectsPack);
            sprite = Glyph.load(strings[1], 16 * Scale.factor, 10 * Scale.factor);
            PackedImages.release();
         }
         break;
      case 3:
         this.count = Game.screenWidth * Game.screenHeight / 1000;
         PackedImages.open(GameText.effectsPack);
         bigSprite = Glyph.load(strings[0], 5 * Scale.factor, 5 * Scale.factor);
         PackedImages.release();
      }

      for(int i = 0; i < this.count; ++i) {
         ProxyActor particle = new ProxyActor(0, (Camera.getInstance().y - (Game.screenHeight << 1) + MathUtil.random(Game.screenHeight << 1)) * 10);
         particle.x = (-Game.screenWidth / 2 + MathUtil.random(Display2.columns * Display2.tileSize + Game.screenWidth)) * 10;
         if (kind != 3 && this.type != 2) {
            particle.hp = MathUtil.random(4);
         } else {
            particle.hp = MathUtil.random(3);
         }

         particle.cooldown = 16 + (MathUtil.random(3) << 2);
         particle.ty = MathUtil.randomBetween(-1, 1);
         particle.wait = MathUtil.random(particle.cooldown);
         particle.startY = (byte)MathUtil.random(20);
         this.items.addElement(particle);
      }

      if (kind == 2) {
         // sort by depth so nearer particles are drawn last
         for(int i = 0; i < this.items.size() - 1; ++i) {
            ProxyActor current = (ProxyActor)this.items.elementAt(i);

            for(int j = i + 1; j < this.items.size(); ++j) {
               ProxyActor other;
               if (current.hp > (other = (ProxyActor)this.items.elementAt(j)).hp) {
                  this.items.setElementAt(current, j);
                  this.items.setElementAt(other, i);
                  current = other;
               }
            }
         }
      }
   }

   public final void render(Graphics graphics) {
      Game.resetGraphics(graphics);
      graphics.translate(-Camera.getInstance().x, -Camera.getInstance().y);
      switch(this.type) {
      case 0:
         graphics.setColor(14540253);

         for(int i = 0; i < this.count; ++i) {
            ProxyActor particle = (ProxyActor)this.items.elementAt(i);
            graphics.fillRect(Camera.getInstance().x * ((2 - particle.hp) * 20) / 120 + particle.x / 10, particle.y / 10, 1, particle.hp + 1);
         }

         return;
      case 1:
         for(int i = 0; i < this.count; ++i) {
            ProxyActor particle;
            if ((particle = (ProxyActor)this.items.elementAt(i)).x * Scale.factor / 10 > Camera.getInstance().x && particle.x * Scale.factor / 10 < Camera.getInstance().x + Game.screenWidth && particle.y * Scale.factor / 10 > Camera.getInstance().y) {
               sprite.drawAnchored(particle.wait / (particle.cooldown / 4), particle.x * Scale.factor / 10, particle.y * Scale.factor / 10, 0, 3, graphics);
            }
         }

         return;
      case 2:
         if (this.animationId == -1) {
            return;
         }

         Animation animation = Converter.getAnimation(this.animationId);

         for(int i = 0; i < this.count; ++i) {
            ProxyActor particle;
            (particle = (ProxyActor)this.items.elementAt(i)).startX++;
            if (particle.x * Scale.factor / 10 > Camera.getInstance().x && particle.x * Scale.factor / 10 < Camera.getInstance().x + Game.screenWidth && particle.y * Scale.factor / 10 > Camera.getInstance().y && particle.y * Scale.factor / 10 < Camera.getInstance().y + Game.viewHeight) {
               if (animation != null) {
                  if (particle.startX >= animation.frames.length) {
                     particle.startX = 0;
                  }

                  animation.draw(graphics, particle.x / 10, particle.y / 10, particle.startX);
               }

               particle.startY++;
               if (particle.startY >= 20) {
                  particle.startY = 0;
               }
            }
         }

         return;
      case 3:
         for(int i = 0; i < this.count; ++i) {
            ProxyActor particle;
            if ((particle = (ProxyActor)this.items.elementAt(i)).x * Scale.factor / 10 > Camera.getInstance().x && particle.x * Scale.factor / 10 < Camera.getInstance().x + Game.screenWidth && particle.y * Scale.factor / 10 > Camera.getInstance().y) {
               bigSprite.drawFrame(2 - particle.hp, particle.x * Scale.factor / 10, particle.y * Scale.factor / 10, 0, graphics);
            }
         }

         return;
      default:
      }
   }

   public final void update() {
      int roll = 1;
      if (Game.frame % 6 == 3) {
         roll = MathUtil.random(15);
      }

      // occasional gust of wind that slowly dies down
      if (roll == 0 && speed == 5) {
         speed = 5 + MathUtil.random(20);
         timer = 50 + MathUtil.random(100);
      }

      if (timer > 0) {
         --timer;
      }

      if (timer == 0 && speed > 5 && Game.frame % 4 == 2) {
         --speed;
      }

      ProxyActor particle;

      switch(this.type) {
      case 0:
         for(int i = 0; i < this.count; ++i) {
            int parallax;
            (particle = (ProxyActor)this.items.elementAt(i)).y += (particle.hp + 1) * 15 + (3 - particle.hp) * 3;
            particle.tx++;
            particle.x += particle.hp + 1 << 2;
            if (particle.y / 10 > Camera.getInstance().y + Game.screenHeight - (4 - particle.hp) * 50) {
               this.recycle(particle);
            }

            if (particle.x / 10 + (parallax = Camera.getInstance().x * ((2 - particle.hp) * 20) / 120) < Camera.getInstance().x - 10) {
               particle.x += (Game.screenWidth + 20) * 10;
            }

            if (particle.x / 10 + parallax > Camera.getInstance().x + Game.screenWidth + 10) {
               particle.x -= (Game.screenWidth + 20) * 10;
            }
         }

         return;
      case 1:
         for(int i = 0; i < this.count; ++i) {
            (particle = (ProxyActor)this.items.elementAt(i)).y += 10;
            particle.x += particle.ty * 10 + speed * step;
            particle.wait++;
            if (particle.wait >= particle.cooldown) {
               particle.wait = 0;
            }

            if (particle.y / 10 > Display2.rows * Display2.tileSize - (4 - particle.hp) * 20) {
               this.recycle(particle);
            }
         }

         return;
      case 2:
         if (System.currentTimeMillis() / 1000L - (long)this.startTime > (long)this.elapsed) {
            ++this.elapsed;

            for(int i = 0; i < 5; ++i) {
               this.items.removeElementAt(0);
               this.count = this.items.size();
               if (this.count == 0) {
                  super.end();
                  return;
               }
            }
         }

         for(int i = 0; i < this.count; ++i) {
            (particle = (ProxyActor)this.items.elementAt(i)).y += (particle.hp + 2) * 5;
            particle.x += (particle.hp + 1 << 1) + speed * step;
            if (particle.y / 10 > Display2.rows * Display2.tileSize - (4 - particle.hp) * 20) {
               this.recycle(particle);
            }
         }

         return;
      case 3:
         for(int i = 0; i < this.count; ++i) {
            (particle = (ProxyActor)this.items.elementAt(i)).y += (particle.hp + 4) * 3;
            particle.x += (particle.hp + 1 << 1) + speed * step;
            if (particle.y / 10 > Display2.rows * Display2.tileSize - (4 - particle.hp) * 20) {
               this.recycle(particle);
            }
         }
      default:
      }
   }

   private void recycle(ProxyActor particle) {
      if (this.stopping) {
         this.items.removeElement(particle);
         this.count = this.items.size();
         if (this.items.size() == 0) {
            super.end();
         }
      } else {
         particle.y = (Camera.getInstance().y - Game.spawnHeight + MathUtil.random(Game.screenHeight << 1)) * 10;
         particle.x = (-Game.screenWidth / 2 + MathUtil.random(Display2.columns * Display2.tileSize + Game.screenWidth)) * 10;
      }
   }

   static {
      Static.regClass(6);
      cinitclone();
   }

   private static char[] toXorChars(String text) {
      char[] chars;
      if ((chars = text.toCharArray()).length == 1) {
         chars[0] = (char)(chars[0] ^ 53);
      }

      return chars;
   }

   private static String xorDecode(char[] chars) {
      int length = chars.length;

      for(int i = 0; length > i; ++i) {
         int key;
         switch(i % 7) {
         case 0:
            key = 7;
            break;
         case 1:
            key = 45;
            break;
         case 2:
            key = 73;
            break;
         case 3:
            key = 42;
            break;
         case 4:
            key = 115;
            break;
         case 5:
            key = 36;
            break;
         default:
            key = 53;
         }

         chars[i] = (char)(chars[i] ^ key);
      }

      return new String(chars);
   }

   // Decodes the packed string table of length-prefixed chunks.
   public static void cinitclone() {
      String[] decoded = new String[2];
      int count = 0;
      String packed = "\u0000";
      int packedLength = packed.length();
      char chunkLength = 0;
      int pos = -1;

      while(true) {
         ++pos;
         decoded[count++] = xorDecode(toXorChars(packed.substring(pos, pos + chunkLength)));
         if ((pos += chunkLength) >= packedLength) {
            break;
         }

         chunkLength = packed.charAt(pos);
      }

      strings = decoded;
      speed = 5;
      step = MathUtil.randomBetween(1, -1);
   }

   public static void clears() {
      sprite = null;
      bigSprite = null;
      speed = 0;
      timer = 0;
      step = 0;
      strings = null;
   }
}
