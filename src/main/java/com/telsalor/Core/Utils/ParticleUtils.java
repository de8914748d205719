/*
 * Draws particle shapes in a Bukkit world by working out offset points and spawning particles at
 * them. Shape methods reduce a shape to vertex lists, taken from unit-circle points made by
 * splitCircle or from fixed rectangle corners. They then pass pairs of vertices to a line drawer,
 * or single points to a spawner. The Local variants turn a relative offset by the reference
 * location's yaw before adding it, while the 3DLocal variants rotate it by three explicit radian
 * angles through calculate3D. Every spawn takes its settings from a ParticleData, and offsets are
 * carried in a ParticleCoordinate.
 */
package com.telsalor.Core.Utils;

import org.bukkit.Location;
import org.bukkit.Particle;

public class ParticleUtils {

    /**
     * Spawns one particle at the point pro_now of the way round a circle of radius r about start,
     * in world axes with no yaw turn, and the type picks the circle's plane. For example, pro_now
     * 0.25 with Y takes the cosine and sine of a right angle, so the particle lands at start plus
     * about (0, 0, r).
     */
    public static void drawCircle(ParticleData particle, Location start, double r, float pro_now, CircleType type) {
        double a = 2 * Math.PI * pro_now;
        double _x = Math.cos(a);
        double _y = Math.sin(a);
        // Cloned so that the add below does not shift the caller's start location.
        Location loc = start.clone();
        switch (type) {
            case X:
                loc.add(0,_x*r,_y*r);
                break;

            case Y:
                loc.add(_x*r,0,_y*r);
                break;

            case Z:
                loc.add(_x*r,_y*r,0);
                break;
        }
        loc.getWorld().spawnParticle(particle.particle, loc, particle.count, particle.offsetX, particle.offsetY, particle.offsetZ, particle.extra);
    }

    /**
     * Picks the axis that lies across a flat shape's plane: X draws in the y-z plane, Y in the x-z
     * plane and Z in the x-y plane.
     */
    public enum CircleType {
        Y, X, Z
    }


    /**
     * 將圓分割為對應個角度
     * @param result1 結果儲存(x軸截距)
     * @param result2 結果儲存(z軸截距)
     * @param n 分割數目 (2為直徑之兩端)
     * @param deflection 偏移率 (0.25=90度)
     */
    public static void splitCircle(double[] result1, double[] result2, int n, double deflection) {
        // Steps pro from deflection by 1/n and stores the cosine and sine of each angle. The early
        // return stops after the n-th entry even if floating-point sums let the loop take one more
        // step, so both arrays must hold at least n values. For n 4 and deflection 0.25 the
        // entries are about (0,1), (-1,0), (0,-1) and (1,0).
        int now = 0;
        for (double pro = deflection; pro < 1 + deflection; pro += 1.0/n) {
            double a = 2 * Math.PI * pro;
            double _x = Math.cos(a);
            double _y = Math.sin(a);
            result1[now] = _x;
            result2[now] = _y;
            if (now >= n-1) {return;}
            now++;
        }
    }

    /**
     * Joins every vertex to the one two places ahead, so with pro 5 the edges run 0-2, 1-3, 2-4,
     * 3-0 and 4-1 and trace a five-pointed star. connectOnLine does the wrap-around and picks the
     * plane.
     */
    public static void drawStarOnLocal(ParticleData particle, Location start, ParticleCoordinate pc, double r, int count, int pro, double deflection, CircleType type) {
        double[] _x = new double[pro];
        double[] _z = new double[pro];
        splitCircle(_x, _z, pro, deflection);
        for (int i = 0; i < pro; i++) {
            int next_i = i + 2;
            connectOnLine(particle, start, pc, r, count, pro, type, _x, _z, i, next_i);
        }
    }

    /**
     * 畫出梅花座星
     */
    public static void drawStarOn3DLocal(ParticleData particle, Location start, ParticleCoordinate pc, double r, int count, int pro, double deflection, double xR, double yR, double zR) {
        // Uses the same skip-one vertex pattern as drawStarOnLocal, but the star lies in the
        // horizontal plane through pc and is rotated by xR, yR and zR instead of by yaw.
        double[] _x = new double[pro];
        double[] _z = new double[pro];
        splitCircle(_x, _z, pro, deflection);
        for (int i = 0; i < pro; ++i) {
            int next_i = i + 2;
            // One subtraction is enough because next_i is at most pro+1, so for pro 5 index 6
            // becomes 1.
            if (next_i > (pro-1)) {
                next_i -= pro;
            }
            drawLineOn3DLocal(particle, new ParticleCoordinate(_x[i]*r+pc.getX(), pc.getY(), _z[i]*r+pc.getZ()), new ParticleCoordinate(_x[next_i]*r+pc.getX(), pc.getY(), _z[next_i]*r+pc.getZ()), start, xR, yR, zR, count);
        }
    }

    /**
     * Wraps next_i back into range once, then lays the unit-circle pair out in the plane chosen by
     * type, scaled by r and offset by pc, and draws the edge with the yaw-turned line drawer. The
     * second array feeds z for X and Y, but feeds height for Z.
     */
    private static void connectOnLine(ParticleData particle, Location start, ParticleCoordinate pc, double r, int count, int pro, CircleType type, double[] _x, double[] _z, int i, int next_i) {
        if (next_i > (pro-1)) {
            next_i -= pro;
        }
        switch (type) {
            case X:
                drawLineOnLocal(particle, new ParticleCoordinate(pc.getX(), _x[i]*r+pc.getY(), _z[i]*r+pc.getZ()), new ParticleCoordinate(pc.getX(), _x[next_i]*r+pc.getY(), _z[next_i]*r+pc.getZ()), start, count);
                break;

            case Y:
                drawLineOnLocal(particle, new ParticleCoordinate(_x[i]*r+pc.getX(), pc.getY(), _z[i]*r+pc.getZ()), new ParticleCoordinate(_x[next_i]*r+pc.getX(), pc.getY(), _z[next_i]*r+pc.getZ()), start, count);
                break;

            case Z:
                drawLineOnLocal(particle, new ParticleCoordinate(_x[i]*r+pc.getX(), _z[i]*r+pc.getY(), pc.getZ()), new ParticleCoordinate(_x[next_i]*r+pc.getX(), _z[next_i]*r+pc.getY(), pc.getZ()), start, count);
                break;
        }
    }

    /**
     * Joins each vertex to the next and closes back to vertex 0, so pro gives a regular polygon
     * with pro sides.
     */
    public static void drawPentagonOnLocal(ParticleData particle, Location start, ParticleCoordinate pc, double r, int count, int pro, double deflection, CircleType type) {
        double[] _x = new double[pro];
        double[] _z = new double[pro];
        splitCircle(_x, _z, pro, deflection);
        for (int i = 0; i < pro; i++) {
            int next_i = i + 1;
            connectOnLine(particle, start, pc, r, count, pro, type, _x, _z, i, next_i);
        }
    }

    /**
     * Draws the twelve edges of an l by w by h box whose bottom face is centred on pc, turned by
     * the location's yaw.
     */
    public static void drawCubeOnLocal(ParticleData particle, Location start, ParticleCoordinate pc, double l, double w, double h, int p) {
        // The corners are listed round the rectangle's outline, so consecutive indices share an
        // edge, and so do 3 and 0.
        double[] _x = new double[] {l/2, l/2, -l/2, -l/2};
        double[] _z = new double[] {w/2, -w/2, -w/2, w/2};
        // Makes three passes. Pass 0 joins neighbouring corners at height 0, since max(-1,0) and
        // min(0,1) are both 0. Pass 1 keeps the same corner and spans height 0 to h for the
        // vertical edges. Pass 2 joins neighbours at height h.
        for (int i2 = 0; i2 < 3; i2++) {
            for (int i = 0; i < 4; i++) {
                int next_i = i;
                if (i2 != 1) {
                    next_i++;
                }
                if (next_i > 3) {
                    next_i -= 4;
                }
                drawLineOnLocal(particle, new ParticleCoordinate(_x[i]+pc.getX(), Double.max(i2-1, 0)*h+pc.getY(), _z[i]+pc.getZ()), new ParticleCoordinate(_x[next_i]+pc.getX(), Double.min(i2, 1)*h+pc.getY(), _z[next_i]+pc.getZ()), start, p);
            }
        }
    }

    /**
     * Outlines an l by w rectangle centred on pc in its horizontal plane, then rotates both ends
     * of each edge by xR, yR and zR about the reference location.
     */
    public static void drawSquareOn3DLocal(ParticleData particle, Location start, ParticleCoordinate pc, double l, double w, double xR, double yR, double zR, int p) {
        double[] _x = new double[] {l/2, l/2, -l/2, -l/2};
        double[] _z = new double[] {w/2, -w/2, -w/2, w/2};
        for (int i = 0; i < 4; i++) {
            int next_i = i + 1;
            if (next_i > 3) {
                next_i -= 4;
            }
            drawLineOn3DLocal(particle,new ParticleCoordinate(_x[i]+pc.getX(), pc.getY(), _z[i]+pc.getZ()), new ParticleCoordinate(_x[next_i]+pc.getX(), pc.getY(), _z[next_i]+pc.getZ()), start, xR, yR, zR, p);
        }
    }

    /**
     * Takes three vertices a third of a turn apart starting at angle 0, so before rotation the
     * first lies r along +x from pc.
     */
    public static void drawTriangleOn3DLocal(ParticleData particle, Location start, ParticleCoordinate pc, double r, double xR, double yR, double zR, int p) {
        double[] _x = new double[3];
        double[] _z = new double[3];
        splitCircle(_x,_z, 3, 0);
        for (int i = 0; i < 3; i++) {
            int next_i = i+1;
            if (next_i > 2) {
                next_i -= 3;
            }
            drawLineOn3DLocal(particle, new ParticleCoordinate(_x[i]*r+pc.getX(), pc.getY(), _z[i]*r+pc.getZ()), new ParticleCoordinate(_x[next_i]*r+pc.getX(), pc.getY(), _z[next_i]*r+pc.getZ()), start, xR, yR, zR, p);
        }
    }

    /**
     * Uses the same three-pass edge layout as drawCubeOnLocal, but each edge end is rotated
     * through calculate3D instead of by yaw.
     */
    public static void drawCubeOn3DLocal(ParticleData particle, Location start, ParticleCoordinate pc, double l, double w, double h,double xR, double yR, double zR, int p) {
        double[] _x = new double[] {l/2, l/2, -l/2, -l/2};
        double[] _z = new double[] {w/2, -w/2, -w/2, w/2};
        for (int i2 = 0; i2 < 3; i2++) {
            for (int i = 0; i < 4; i++) {
                int next_i = i;
                if (i2 != 1) {
                    next_i++;
                }
                if (next_i > 3) {
                    next_i -= 4;
                }
                drawLineOn3DLocal(particle, new ParticleCoordinate(_x[i]+pc.getX(), Double.max(i2-1, 0)*h+pc.getY(), _z[i]+pc.getZ()), new ParticleCoordinate(_x[next_i]+pc.getX(), Double.min(i2, 1)*h+pc.getY(), _z[next_i]+pc.getZ()), start, xR, yR, zR, p);
            }
        }
    }

    /**
     * 以指定的點往原地繪製(會依照玩家面向角度繪製)
     * @param particle
     *        粒子
     * @param pc
     *        需要的相對座標點位
     * @param r
     *        半徑
     * @param pro_start
     *        起始角度(依照四捨五入圓圖比率)
     *        0.25=90度
     * @param pro_end
     *        結束角度(依照四捨五入圓圖比率)
     *        1.00=360度
     * @param interval
     *        粒子間隔(依照四捨五入圓圖比率)
     * @param loc
     *        唯一參照座標
     */
    public static void drawCircleOnLocal(ParticleData particle, ParticleCoordinate pc, double r, float pro_start, float pro_end, int interval, Location loc, CircleType type) {
        // Steps a float fraction by 1/interval, so pro_start 0, pro_end 1 and interval 20 space
        // the particles 18 degrees apart.
        for (float pro = pro_start; pro < pro_end; pro += 1.0/interval) {
            double a = 2 * Math.PI * pro;
            double _x = Math.cos(a);
            double _z = Math.sin(a);
            switch (type) {
                case Y:
                    spawnParticleOnLocal(particle, _x*r+pc.getX(), pc.getY(), _z*r+pc.getZ(), loc);
                    break;

                case X:
                    spawnParticleOnLocal(particle, pc.getX(), _x*r+pc.getY(), _z*r+pc.getZ(), loc);
                    break;

                case Z:
                    spawnParticleOnLocal(particle, _x*r+pc.getX(), _z*r+pc.getY(), pc.getZ(), loc);
                    break;
            }
        }
    }

    /**
     * Puts the sine on x and the cosine on z, so fraction 0 starts at pc plus r along z rather
     * than along x as in drawCircleOnLocal. Each point then goes through calculate3D.
     */
    public static void drawCircleOn3DLocal(ParticleData particle, ParticleCoordinate pc, double r, float pro_start, float pro_end, int interval,double xR, double yR, double zR, Location loc) {
        for (float pro = pro_start; pro < pro_end; pro += 1.0/interval) {
            double a = 2 * Math.PI * pro;
            double _x = Math.cos(a);
            double _z = Math.sin(a);
            spawnParticleOn3DLocal(particle, new ParticleCoordinate(_z*r+pc.getX(), pc.getY(), _x*r+pc.getZ()), xR, yR, zR, loc);
        }
    }

    /**
     * Rotates both end offsets, adds them to the reference location, and joins the two resulting
     * world points with a straight particle line.
     */
    public static void drawLineOn3DLocal(ParticleData particle, ParticleCoordinate start, ParticleCoordinate end, Location loc, double xradian, double yradian, double zradian, int p) {
        // Two clones are needed because calculate3D adds into the location it is given.
        Location l_start = loc.clone();
        Location l_end = loc.clone();
        calculate3D(start, xradian, yradian, zradian, l_start);
        calculate3D(end, xradian, yradian, zradian, l_end);
        drawLine(particle, l_start, l_end, p);
    }

    /**
     * Rotates the offset about the x axis by xradian, then about y by yradian, then about z by
     * zradian, and adds the result to l_start in place. The order matters because the turns do not
     * commute. With xradian pi/2 and the others 0, the offset (0,1,0) becomes (0,0,1).
     */
    private static void calculate3D(ParticleCoordinate start, double xradian, double yradian, double zradian, Location l_start) {
        double _cos_x = Math.cos(xradian);
        double _sin_x = Math.sin(xradian);
        double _cos_y = Math.cos(yradian);
        double _sin_y = Math.sin(yradian);
        double _cos_z = Math.cos(zradian);
        double _sin_z = Math.sin(zradian);
        double ny = start.getY() * _cos_x - start.getZ() * _sin_x;
        double nz = start.getZ() * _cos_x + start.getY() * _sin_x;
        double nx = start.getX() * _cos_y - nz * _sin_y;
        nz = nz * _cos_y + start.getX() * _sin_y;
        double nnx = nx * _cos_z + ny * _sin_z;
        ny = ny * _cos_z - nx * _sin_z;
        l_start.add(nnx, ny, nz);
    }

    /**
     * 在原地繪製線
     */
    public static void drawLineOnLocal(ParticleData particle, ParticleCoordinate start, ParticleCoordinate end, Location loc, int p) {
        // Turns both ends about the vertical axis by the location's yaw in degrees and leaves
        // height alone. At yaw 90 an offset of (1,0,0) becomes (0,0,1).
        double a = loc.getYaw();
        double _x = Math.cos(Math.PI / 180 * a);
        double _z = Math.sin(Math.PI / 180 * a);
        Location l_s = loc.clone();
        Location l_e = loc.clone();
        l_s.add(start.getX() * _x - start.getZ() * _z, start.getY(), start.getX() * _z + start.getZ() * _x);
        l_e.add(end.getX() * _x - end.getZ() * _z, end.getY(), end.getX() * _z + end.getZ() * _x);
        drawLine(particle, l_s, l_e, p);
    }

    /**
     * Spawns p particles in the world of start: the first sits at start and each later one a
     * further 1/p of the way. The last one sits (p-1)/p along, so p 4 gives points at 0, 1/4, 1/2
     * and 3/4, and p 0 spawns nothing.
     */
    public static void drawLine(ParticleData particle, Location start, Location end, int p) {
        double _x = end.getX()-start.getX();
        double _y = end.getY()-start.getY();
        double _z = end.getZ()-start.getZ();
        System.out.println();
        Location now_l = start.clone();
        for (int i = 0; i < p; i++) {
            if (i != 0) {
                now_l.add(_x/p, _y/p, _z/p);
            }
            start.getWorld().spawnParticle(particle.particle, now_l, particle.count, particle.offsetX, particle.offsetY, particle.offsetZ, particle.extra);
        }
    }

    /**
     * Places a single particle at a relative offset turned by the location's yaw, using the same
     * rotation as drawLineOnLocal.
     */
    public static void spawnParticleOnLocal(ParticleData particle, double x, double y, double z, Location loc) {
        double a = loc.getYaw();
        double _x = Math.cos(Math.PI / 180 * a);
        double _z = Math.sin(Math.PI / 180 * a);
        Location l = loc.clone();
        l.add(x*_x-z*_z, y, x*_z+z*_x);
        l.getWorld().spawnParticle(particle.particle, l, particle.count, particle.offsetX, particle.offsetY, particle.offsetZ, particle.extra);
    }

    /**
     * Works like drawLineOn3DLocal for a single point: calculate3D rotates the offset and adds it
     * to a copy of loc.
     */
    public static void spawnParticleOn3DLocal(ParticleData particle, ParticleCoordinate pc, double xradian, double yradian, double zradian, Location loc) {
        Location l = loc.clone();
        calculate3D(pc, xradian, yradian, zradian, l);
        l.getWorld().spawnParticle(particle.particle, l, particle.count, particle.offsetX, particle.offsetY, particle.offsetZ, particle.extra);
    }

    /**
     * Holds a mutable x, y, z offset. add and subtract change this instance and return it, so
     * chained calls alter the receiver.
     */
    public static class ParticleCoordinate {
        double x;
        double y;
        double z;

        /**
         * Copies only the coordinates and drops the world, yaw and pitch of the location.
         */
        public ParticleCoordinate(Location location) {
            this.x = location.getX();
            this.y = location.getY();
            this.z = location.getZ();
        }

        public ParticleCoordinate(double _x, double _y, double _z) {
            this.x = _x;
            this.y = _y;
            this.z = _z;
        }

        public double getX() {
            return x;
        }

        public void setX(double x) {
            this.x = x;
        }

        public double getY() {
            return y;
        }

        public void setY(double y) {
            this.y = y;
        }

        public double getZ() {
            return z;
        }

        public void setZ(double z) {
            this.z = z;
        }

        public ParticleCoordinate subtract(ParticleCoordinate pc) {
            // A null argument leaves this instance unchanged and returns null rather than this.
            if (pc == null) return null;
            this.x -= pc.x;
            this.y -= pc.y;
            this.z -= pc.z;
            return this;
        }

        public ParticleCoordinate add(ParticleCoordinate pc) {
            if (pc == null) return null;
            this.x += pc.x;
            this.y += pc.y;
            this.z += pc.z;
            return this;
        }

        @Override
        public String toString() {
            return "ParticleCoordinate{" +
                    "x=" + x +
                    ", y=" + y +
                    ", z=" + z +
                    '}';
        }
    }

    /**
     * Holds the arguments passed to World.spawnParticle after the location, and ParticleUtils
     * reads the package-private fields directly.
     */
    public static class ParticleData {
        Particle particle;
        int count;
        double offsetX;
        double offsetY;
        double offsetZ;
        double extra;

        public ParticleData(Particle particle, int count, double offsetX, double offsetY, double offsetZ, double extra) {
            this.particle = particle;
            this.count = count;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            this.offsetZ = offsetZ;
            this.extra = extra;
        }

        /**
         * Uses zero offsets, so the particles get no random spread.
         */
        public ParticleData(Particle particle, int count, double extra) {
            this.particle = particle;
            this.count = count;
            this.offsetX = 0;
            this.offsetY = 0;
            this.offsetZ = 0;
            this.extra = extra;
        }

        /**
         * Also sets extra to 0.
         */
        public ParticleData(Particle particle, int count) {
            this.particle = particle;
            this.offsetX = 0;
            this.offsetY = 0;
            this.offsetZ = 0;
            this.extra = 0;
            this.count = count;
        }
    }

}
