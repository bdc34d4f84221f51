/*
 * A weighted particle at a network position that also carries a bias mean and variance. getValue
 * returns the weight, setCurrent replaces it and setValue multiplies it. copy builds a new
 * particle around a clone of the position, and equals, hashCode and toString cover all four
 * fields.
 */
package com.sellaren.ips.internal.obfuscated;

public final class Particle implements DoubleValueHolder {
   /**
    * Final and never reassigned; copy calls clone() on it instead of passing this reference along.
    */
   private final NetworkPosition netPosition;
   private double weight;
   private double biasMean;
   private double biasVariance;

   @Override
   public NetworkPosition getPosition() {
      return this.netPosition;
   }

   @Override
   public double getValue() {
      return this.weight;
   }

   public final double getBiasMean() {
      return this.biasMean;
   }

   public final double getBiasVariance() {
      return this.biasVariance;
   }

   @Override
   public void setCurrent(double weight) {
      this.weight = weight;
   }

   // Scales the weight by the given factor
   @Override
   public void setValue(double factor) {
      // Example: weight 0.4 with factor 0.5 becomes 0.2, and a factor of 0 zeroes the weight.
      this.setCurrent(this.getValue() * factor);
   }

   public final void setBiasMean(double biasMean) {
      this.biasMean = biasMean;
   }

   public final void setBiasVariance(double biasVariance) {
      this.biasVariance = biasVariance;
   }

   public Particle(NetworkPosition netPosition, double weight, double biasMean, double biasVariance) {
      super();
      Preconditions.checkNotNullParameter(netPosition, "netPosition");
      this.netPosition = netPosition;
      this.weight = weight;
      this.biasMean = biasMean;
      this.biasVariance = biasVariance;
   }

   @Override
   public DoubleValueHolder copy() {
      // The check throws if clone returns null, so a copy never holds a null position.
      NetworkPosition position = this.getPosition().clone();
      Preconditions.checkNotNullExpressionValue(position, "netPosition.clone()");
      return new Particle(position, this.getValue(), this.biasMean, this.biasVariance);
   }

   @Override
   public String toString() {
      NetworkPosition position = this.getPosition();
      double weight = this.getValue();
      double biasMean = this.biasMean;
      double biasVariance = this.biasVariance;
      return "ParticleWithPositionAndBias(netPosition=" + position + ", weight=" + weight + ", biasMean=" + biasMean + ", biasVariance=" + biasVariance + ")";
   }

   @Override
   public boolean equals(Object object) {
      if (this == object) {
         return true;
      } else if (!(object instanceof Particle)) {
         return false;
      } else {
         Particle other = (Particle)object;
         // Compares position, then weight, bias mean and bias variance, stopping at the first
         // difference.
         if (!Preconditions.areEqual(this.getPosition(), other.getPosition())) {
            return false;
         } else if (!Preconditions.areEqual(Double.valueOf(this.getValue()), Double.valueOf(other.getValue()))) {
            return false;
         } else if (!Preconditions.areEqual(Double.valueOf(this.biasMean), Double.valueOf(other.biasMean))) {
            return false;
         } else if (!Preconditions.areEqual(Double.valueOf(this.biasVariance), Double.valueOf(other.biasVariance))) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public int hashCode() {
      // The standard 31-multiplier fold runs over the same four fields that equals compares, so
      // equal particles hash alike.
      int result = ((this.getPosition().hashCode() * 31 + Double.hashCode(this.getValue())) * 31 + Double.hashCode(this.biasMean)) * 31 + Double.hashCode(this.biasVariance);
      return result;
   }
}
