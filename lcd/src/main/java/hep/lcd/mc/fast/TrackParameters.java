package hep.lcd.mc.fast;

import hep.physics.Hep3Vector;

/**
 * Holds track parameters.
 * Uses the following convention for track parameters:
 * <PRE>
 *   Int_t lun;             /* Fortran logical unit *
 *   Double_t bfield;       /* B-field along z-axis
 *   Double_t b2phim;       /* 2.0*bfield*Constants::phmo2pi/Constants::clight
 *   Double_t Up[3];
 *   Double_t D0;           /* D0
 *   Double_t Phi0;         /* Phi0
 *   Double_t Curv;         /* Curvature
 *   Double_t Z0;           /* Z0
 *   Double_t TanL;         /* tan(lambda)
 *   Double_t covalirm[15]; /* Covariance matrix (15 elements)
 *   Double_t Pxvtx[3];     /* Track momentum
 *   Int_t    Isdet[18];    /* 16 elements pattern recognition hit list
 *   Int_t    Isdetu;       /* Sign of uplotu
 *   Int_t    Ntrdir;        Number of hits in pattern recognition
 *   Int_t    Nsdet;        /* Number of hits in fit
 *   Int_t    kalfit;       /* 1 OK, 0 Error
 *   Int_t    Predcan;      /* Origin of initial parameter estimate (Tk package)
 *   Int_t    Flgfit;       /* Flag to perform fit (default 1)
 *   Int_t    Flgerr;       /* Flag to do error matrix (default 1)
 *   Double_t Cht[2];       /* 0 : Chisq; 1:NDF
 *   Double_t Momentum;
 *   Double_t D0error;
 *   Double_t Z0error;
 * </PRE>
 */
public interface TrackParameters extends Hep3Vector {
    /** Return the unit charge (-1 or 1) of the particle */
    public int getUnitCharge();
    /** Return the momentum components of this track */
    public double[] getMomentum();
    /** Return the px of this track */
    public double getPX();
    /** Return the py of this track */
    public double getPY();
    /** Return the pz of this track */
    public double getPZ();
    /** Return the total momentum of the track */
    public double getPtot();
    /** (Signed) Distance of closest approach of this track with respect to axis */
    public double getD0();
    /** Starting azimuthal angle of track */
    public double getPhi0();
    /** Track curvature, +/- 1/r */
    public double getOmega();
    /** z0 - the z coordinate of closest approach */
    public double getZ0();
    /** Track tan(lambda) */
    public double getTanL();

    /** 
     * @param ipar The track parameter to return:
     * <OL>
     * <LI>ipar = 0 : D0
     * <LI>ipar = 1 : Phi0
     * <LI>ipar = 2 : Curvature
     * <LI>ipar = 3 : z0
     * <LI>ipar = 4 : tan(lambda)
     * <LI>ipar = 5 : chisq
     * <LI>ipar = 6 : Reference point x
     * <LI>ipar = 7 : Reference point y
     * <LI>ipar = 8 : Reference point z
     * <LI>ipar = 9 : unit charge
     */
    public double getTrackParameter(int ipar);

    /**
     * Return all track parameters - 
     * @see getTrackParameter for list of parameters
     */
    public double[] getTrackParameters();

    /**
     * Return an error matrix element.
     * In the notation of the TTL book, the error parameter ordering is as follows
     * <PRE>
     * (  (0,0) (0,1) ...
     *   (1,0) (1,1) ...
     *     .  .  .
     *     .  .  .
     *     .  .  .  ) =  (delta D, delta Phi0, delta Omega, delta z0, delta tan(lambda))
     * </PRE>
     * if additional multiple scattering parameters are added, they appear <b>after</b> the above
     *for example the multi-dimensional error matrix element <br>
     * (delta D, delta m0) has address [ 0 ][0]. <br>
     * (delta m2,delta Omega) has address [ 2 ][1]. <br>
     * (delta Omega, delta n0) has address [1][0]. <br>
     * (delta m2,delta n0) has address [2][0]<br>
     * etc.
     * @param i Row of error matrix element: must be less than covariance matrix dimension
     * @param j Column of error matrix element: must be less than covariance matrix dimension
     * @return Error matrix element (i,j)
     */
    public double getErrorMatrixElement(int i, int j);

    /**
     * Return matrix of error parameters.
     * In the notation of the TTL book, the error parameter ordering is as follows
     * <PRE>
     * ( (0,0) (0,1) ...
     *   (1,0) (1,1) ...
     *     .    .     .
     *     .    .     .
     *     .    .     .  ) = (delta D, delta Phi0, delta Omega, delta z0, delta tan(lambda))
     * </PRE>
     * if additional multiple scattering parameters are added, they appear <b>after</b> the above
     * @see getErrorMatrixElement
     */
    public double[][] getErrorMatrix();
}
