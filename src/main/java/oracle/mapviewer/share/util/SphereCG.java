package oracle.mapviewer.share.util;

public class SphereCG {

    static final  double HalfPI     =  1.57079632679489655800;    /* pi/2 */

  /***
   *  Return distance between two coordinates in (x, y) on Sphere.
   *     @param  p1         the first coordinate
   *     @param  p2         the second coordinate
   *     @param  smax       semimajor axis of the spheroid
   *     @param  t          tangent factor of the auxiliary latitude
   *     @param  flat       flattening of the spheroid
   *
   *     @return dist       distance between two sphere lon, lat in radian
   *     @return -1         if the two points are (nearly) antipodal
   *  */
  public static final double dist( double[] p1, double[] p2, double smax, double t, double flat ) {
      double cd, sd, ct;
      double ce, cx, cy, ca, cl, cyp, ctp;
      double sphim, cphim, sdphim, cdphim;
      double slamm;
      double phi1, phi2, phim, dphim, lamm;

      // Near a pole tan() blows up, so the latitude is used unchanged instead of being mapped to
      // the auxiliary latitude.
      if(HalfPI - Math.abs(p1[1]) < 1.0e-10) phi1 = p1[1];
      else                                   phi1 = Math.atan(t * Math.tan(p1[1]));

      if(HalfPI - Math.abs(p2[1]) < 1.0e-10) phi2 = p2[1];
      else                                   phi2 = Math.atan(t * Math.tan(p2[1]));

      phim  = (phi1+phi2)*0.5;    /* mean latitude */
      dphim = (phi1-phi2)*0.5;    /* half latitude difference */
      lamm = Math.abs(p1[0]-p2[0]);
      // The longitude difference is folded into [0, PI] so the shorter way round is measured, e.g.
      // 350 degrees becomes 10 degrees.
      if (lamm > Math.PI) lamm = (Math.PI*2.0 - lamm);
      lamm *= 0.5;

      // Check if the two points are very close
      if ( (lamm < 5.0e-08) && (Math.abs(dphim) < 5.0e-08) ) return  0.0;

      // The two points lie on opposite sides of the earth
      if( (((HalfPI - lamm) < 5.0e-08) && (Math.abs(phim) < 5.0e-08)) ||
          ((HalfPI - Math.abs(dphim)) < 5.0e-08) )
          return -1.0;

      sphim  = Math.sin(phim);    // trigonometric functions, needed here
      cphim  = Math.cos(phim);
      sdphim = Math.sin(dphim);
      cdphim = Math.cos(dphim);
      slamm  = Math.sin(lamm);

      // cl is sin squared of half the angular distance, so acos(1 - 2cl) gives the full angle.
      cl = sdphim * sdphim + slamm * slamm * (cdphim * cdphim - sphim * sphim);
   
      cd = Math.acos(1.0-2.0*cl);     /* angular distance in a sphere */
      sd = Math.sin(cd);              /* angular sine */
      ce = 2.0 * (1.0 - 2.0 * cl);

      cyp = 2.0*sphim*sphim*cdphim*cdphim/(1.0 - cl);
      ctp = 2.0*sdphim*sdphim*cphim*cphim/cl;
      cx = cyp + ctp;          /* cuberic coefficients */
      cy = cyp - ctp;
      ct = cd / sd;
      cd = 4.0 * ct * ct;      /* cuberic coefficients */
      ca  = cd * ce;           /* cuberic coefficients */

      // The series correction in flat and flat squared is scaled by smax, so the result is in the
      // units of smax; dphim is reused here to hold the distance.
      dphim = smax*sd*(ct - (flat/4.0)*(cx*ct - cy) +
           (flat*flat/64.0)*(cx*(ca+(ct - (ca -ce)/2.0)*cx)
           - cy*(2.0*cd+ce*cy) + cd*cx*cy));

      return(dphim);
      
  }

    /**
     *  Convert geocentric coordinates to unit vector on Sphere.
     *
     *  This function takes geocentric coordinates on a sphere and 
     *  returns the corresponding unit vector.
     *
     *  @param  p     coordinates (lon, lat, h) in radian
     *
     *  @return p     unit vector (x, y, z)
     */
  public static final void gcu( double[] p ) {
      double ct, st, cp, sp;

      ct = Math.cos(p[1]);
      st = Math.sin(p[1]);
      cp = Math.cos(p[0]);
      sp = Math.sin(p[0]);

      // p[2] is overwritten, so any height in it is discarded; the array must hold at least three
      // values.
      p[0] = ct * cp;
      p[1] = ct * sp;
      p[2] = st;
  }

    /**
     *  Compute the unit vector of the point at the given angular distance
     *  and bearing from a start point on Sphere.
     *
     *  @param  a1     unit vector of the start point
     *  @param  dist   angular distance in radian
     *  @param  bear   bearing in radian
     *
     *  @return a2     unit vector of the destination point
     */
    public static final void bd( double a1[], double dist, double bear, double a2[] ) {
        double[] b  = new double[3], c = new double[3];
        b[2] = 0.0;

        // At a pole a1 has no horizontal part, so a fixed perpendicular axis is chosen instead of
        // one derived from a1.
        if (Math.abs(a1[0]) < 1.0e-15 && Math.abs(a1[1]) < 1.0e-15) {
            //a1[0] and a1[1] are zero (pole)
            b[0] = 0.0;
            if (a1[2] > 0.0) {
                b[1] = 1.0;
            } else {
                b[1] = -1.0;
            }
        } else {
            // b is perpendicular to a1 and lies in the equatorial plane, and serves as the
            // reference direction for bearing 0.
            b[0] =  a1[1];        /* perp to given vector */
            b[1] = -a1[0];
        }

        // Rotating b about a1 by the negated bearing gives the axis about which a1 is then turned
        // by dist.
        mdsphvr( b, a1, -bear, c );
  
        double mag = MAGNITUDE(c);      /* necessary for limited precision math */
        c[0] = c[0]/mag;
        c[1] = c[1]/mag;
        c[2] = c[2]/mag;
  
        mdsphvr( a1, c, dist, a2 );
    }

    /**
     *  Convert unit vector to geocentric coordinates on Sphere.
     *
     *  This function takes a unit vector representing a point on the
     *  sphere and computes its geocentric coordinates.
     *
     *  @param  p     unit vector (x, y, z)
     *
     *  @return p     coordinates (lon, lat) in radian
     */
  public static final void gdu( double[] p ) {
      double sp;
      sp = Math.sqrt(p[0]*p[0]+p[1]*p[1]);
      p[0] = Math.atan2( p[1], p[0] );
      // At a pole sp is zero and p[2]/sp is infinite, which atan maps to plus or minus PI/2.
      p[1] = Math.atan( p[2]/sp );
  }

    /**
     *  Calculate a new unit vector that was rotated some number radians 
     *
     *  This function rotates an input vector by a specified angle about an 
     *  axis.
     *
     *  @param  v          input vector
     *  @param  axis       vector about which the input vector rotates
     *  @param  psi        angle through which the input vector will rotate
     *
     *  @return result     output vector
     */
  public static final void mdsphvr( double v[], double axis[], double psi, double[] result) {
      double[] axisV = new double[3], vP = new double[3];

      double s, c;
      // With a unit axis, this is the Rodrigues rotation: v + sin(psi)(axis x v) + (cos(psi) -
      // 1)(axis x (axis x v)).
      cp( axis, v, axisV );
      cp( axisV, axis, vP );
      s = Math.sin(psi);
      c = Math.cos(psi) - 1.0;

      result[0] = v[0] + c*vP[0] + s*axisV[0];
      result[1] = v[1] + c*vP[1] + s*axisV[1];
      result[2] = v[2] + c*vP[2] + s*axisV[2];
  }

  /**
   Calculate cross product of two vectors
   @param  a,b      input vectors
   @param  r        output vector
   */
  public static final void cp( double a[], double b[], double[] r ) { 
    // r must not be the same array as a or b, because r[0] is written before it is read again.
    r[0] = (a[1]*b[2]) - (a[2]*b[1]); 
    r[1] = (a[2]*b[0]) - (a[0]*b[2]); 
    r[2] = (a[0]*b[1]) - (a[1]*b[0]); 
  } 

  /**
   * Calculate the projected radius at the location with the specified center
   * @param lon longitude in dec degree
   * @param lat latitude in dec degree
   * @param r the radius in meter
   * @return projected radius in dec degree
   */
  public static final double convertRadius( double lon, double lat, double r ) {
      double[] a = new double[3], res = new double[3];
      a[0] = lon * (Math.PI / 180); //to radian
      a[1] = lat * (Math.PI / 180); //to radian
      a[2] = 0;
      gcu( a );

      // earth radius in meters for the spherical model
      bd(a, r / 6378206.0,  0.0, res);
      gdu(res);

      res[0] = res[0] * (180 / Math.PI); //in degree
      res[1] = res[1] * (180 / Math.PI); //in degree
      // The result is the straight-line distance in degrees between center and destination; at a
      // pole the longitude term can dominate.
      return Math.sqrt((lon - res[0]) * (lon - res[0]) + (lat - res[1]) * (lat - res[1]));
  }

  /**
   * Calculate the projected radii at the location with the specified center
   * @param lon longitude in dec degree
   * @param lat latitude in dec degree
   * @param rs the radii in meter
   * @return projected radii in dec degree
   */
  public static final double[] convertRadius( double lon, double lat, double[] rs ) {
    // An empty rs yields an empty array; a null rs throws NullPointerException.
    double[] out = new double[rs.length];
    for(int i=0; i<rs.length; i++){
      out[i] = convertRadius( lon, lat, rs[i] );
    }
    return out;
  }

  // magnitude of vector
  protected static final double MAGNITUDE(double[] a) {
    return( Math.sqrt(a[0]*a[0]+a[1]*a[1]+a[2]*a[2]) );
  }

}
