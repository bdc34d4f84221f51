/*
 * Mutable holder of filter parameters, four sigmas, two covariance matrices, two KState filters,
 * two state arrays and a timestamp. Values are filled in field by field through the setters. Each
 * setter overwrites one field with no check and derives nothing from it, so any order of calls is
 * accepted.
 */
package com.sellaren.ips.internal.obfuscated;

public final class FilterState {

  /**
   * The lettered parameters start as NaN, so a parameter that was never set stays distinguishable
   * from a real zero.
   */
  private double paramB = Double.NaN;

  private double paramC = Double.NaN;

  private double paramD = Double.NaN;

  private double paramE = Double.NaN;

  private double paramF = Double.NaN;

  private double paramG = Double.NaN;

  /**
   * Starts false until setValid is called.
   */
  private boolean valid;

  private double paramK = Double.NaN;

  private double paramL = Double.NaN;

  private double paramM = Double.NaN;

  /**
   * The four sigmas default to 0.0, unlike the NaN parameters, so an unset sigma reads as zero.
   */
  private double sigmaA;

  private double sigmaB;

  private double sigmaC;

  private double sigmaD;

  private double paramU = Double.NaN;

  private double paramV = Double.NaN;

  /**
   * The matrix, filter and array fields start null until their setters run.
   */
  private Matrix2 covarianceA;

  private Matrix2 covarianceB;

  private KState filterA;

  private KState filterB;

  private double[] stateA;

  private double[] stateB;

  private long timestamp;

  private double paramN = Double.NaN;

  private double paramP = Double.NaN;

  private double paramQ = Double.NaN;

  public final void setN(double value) {
    this.paramN = value;
  }

  public final void setP(double value) {
    this.paramP = value;
  }

  public final void setQ(double value) {
    this.paramQ = value;
  }

  public final void setB(double value) {
    this.paramB = value;
  }

  public final void setC(double value) {
    this.paramC = value;
  }

  public final void setD(double value) {
    this.paramD = value;
  }

  public final void setE(double value) {
    this.paramE = value;
  }

  public final void setF(double value) {
    this.paramF = value;
  }

  public final void setValid(boolean value) {
    this.valid = value;
  }

  public final void setK(double value) {
    this.paramK = value;
  }

  public final void setL(double value) {
    this.paramL = value;
  }

  public final void setM(double value) {
    this.paramM = value;
  }

  public final void setSigmaA(double value) {
    this.sigmaA = value;
  }

  public final void setSigmaB(double value) {
    this.sigmaB = value;
  }

  public final void setSigmaC(double value) {
    this.sigmaC = value;
  }

  public final void setSigmaD(double value) {
    this.sigmaD = value;
  }

  public final void setU(double value) {
    this.paramU = value;
  }

  public final void setV(double value) {
    this.paramV = value;
  }



  public final void setCovarianceA(Matrix2 value) {
    this.covarianceA = value;
  }

  public final void setCovarianceB(Matrix2 value) {
    this.covarianceB = value;
  }

  public final void setFilterA(KState value) {
    this.filterA = value;
  }

  public final void setFilterB(KState value) {
    this.filterB = value;
  }

  /**
   * Stores the caller's array itself, not a copy, so later writes to that array by the caller
   * change this state too.
   */
  public final void setStateA( double[] value) {
    this.stateA = value;
  }

  public final void setStateB( double[] value) {
    this.stateB = value;
  }

  /**
   * Raw long value, 0 until set.
   */
  public final void setTimestamp(long value) {
    this.timestamp = value;
  }
}
