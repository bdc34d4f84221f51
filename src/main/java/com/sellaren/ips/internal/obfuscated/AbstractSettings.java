/*
 * Resolves twelve DurationField values and twenty-three DateTimeField2 values once, at
 * construction, and serves them through final getters that override BaseConfig2. The constructor
 * stores an optional source profile and an owner, then runs initDefaults. initDefaults fills a
 * Builder from the source's supported values, passes it to the subclass's configure hook for
 * overrides, and takes any slot still null from the parent class's own getter. A transient bit
 * mask then records which groups of date fields are the very same instances the source returns.
 * Subclasses supply only configure, and the resolved values are never reassigned after
 * construction.
 */
package com.sellaren.ips.internal.obfuscated;

public abstract class AbstractSettings extends BaseConfig2 {
  /**
   * Optional profile whose supported values seed the builder. It may be null, in which case
   * nothing is copied, getOptions returns null and flags stays 0.
   */
  private final AbstractProfile source;
  /**
   * Stored as given and only handed back through getOwner; nothing in this class reads it.
   */
  private final Object owner;
  /**
   * Resolved values, one per getter. Each is assigned once in initDefaults and never reassigned,
   * so the getters are plain field reads. Being transient, they are not written by Java
   * serialization.
   */
  private transient DurationField primaryRule;
  private transient DurationField rule2;
  private transient DurationField rule3;
  private transient DurationField rule4;
  private transient DurationField rule5;
  private transient DurationField rule6;
  private transient DurationField rule7;
  private transient DurationField rule8;
  private transient DurationField rule9;
  private transient DurationField rule10;
  private transient DurationField rule11;
  private transient DurationField rule12;
  /**
   * Resolved the same way as the duration rules: the builder value if non-null, otherwise the
   * BaseConfig2 default.
   */
  private transient DateTimeField2 dateField1;
  private transient DateTimeField2 dateField2;
  private transient DateTimeField2 dateField3;
  private transient DateTimeField2 dateField4;
  private transient DateTimeField2 dateField5;
  private transient DateTimeField2 dateField6;
  private transient DateTimeField2 dateField7;
  private transient DateTimeField2 dateField8;
  private transient DateTimeField2 dateField9;
  private transient DateTimeField2 dateField10;
  private transient DateTimeField2 dateField11;
  private transient DateTimeField2 dateField12;
  private transient DateTimeField2 dateField13;
  private transient DateTimeField2 dateField14;
  private transient DateTimeField2 dateField15;
  private transient DateTimeField2 dateField16;
  private transient DateTimeField2 dateField17;
  private transient DateTimeField2 dateField18;
  private transient DateTimeField2 dateField19;
  private transient DateTimeField2 dateField20;
  private transient DateTimeField2 dateField21;
  private transient DateTimeField2 dateField22;
  private transient DateTimeField2 dateField23;
  /**
   * Bit 1 means date fields 1, 3, 5 and 7 are all the source's own instances, bit 2 means date
   * field 2 is, and bit 4 means date fields 13, 18 and 19 all are.
   */
  private transient int flags;

  /**
   * Must run only from the constructor, after source is assigned, because it reads source and
   * writes every resolved field. The order is copy from source, then configure, then defaults. So
   * configure overrides source values, and only slots left null fall back to BaseConfig2.
   */
  private final void initDefaults() {
    Builder builder = new Builder();
    // copyFrom dereferences its argument, so this check keeps a source-less instance from failing;
    // without a source every slot starts null.
    if (this.source != null) {
      builder.copyFrom((AbstractProfile)this.source);
    }

    // This runs while the object is still inside the AbstractSettings constructor, so a subclass's
    // own field initializers and constructor body have not run yet, and configure must not rely on
    // them. A non-null slot set here wins over the copied value, and setting a slot to null
    // restores the default.
    this.configure((AbstractSettings.Builder)builder);
    DurationField primaryRule = builder.primaryRule;
    // super is required: this class's final getters read the fields, which are still null at this
    // point. For example, if neither the source nor configure supplies a primary rule, the field
    // takes BaseConfig2's getPrimaryRule value.
    this.primaryRule = primaryRule != null ? primaryRule : super.getPrimaryRule();
    DurationField rule2 = builder.rule2;
    this.rule2 = rule2 != null ? rule2 : super.getRule2();
    DurationField rule3 = builder.rule3;
    this.rule3 = rule3 != null ? rule3 : super.getRule3();
    DurationField rule4 = builder.rule4;
    this.rule4 = rule4 != null ? rule4 : super.getRule4();
    DurationField rule5 = builder.rule5;
    this.rule5 = rule5 != null ? rule5 : super.getRule5();
    DurationField rule6 = builder.rule6;
    this.rule6 = rule6 != null ? rule6 : super.getRule6();
    DurationField rule7 = builder.rule7;
    this.rule7 = rule7 != null ? rule7 : super.getRule7();
    DurationField rule8 = builder.rule8;
    this.rule8 = rule8 != null ? rule8 : super.getRule8();
    DurationField rule9 = builder.rule9;
    this.rule9 = rule9 != null ? rule9 : super.getRule9();
    DurationField rule10 = builder.rule10;
    this.rule10 = rule10 != null ? rule10 : super.getRule10();
    DurationField rule11 = builder.rule11;
    this.rule11 = rule11 != null ? rule11 : super.getRule11();
    DurationField rule12 = builder.rule12;
    this.rule12 = rule12 != null ? rule12 : super.getRule12();
    DateTimeField2 dateField1 = builder.dateField1;
    // If the builder slot is null and the parent getter also returns null, the field stays null;
    // nothing here rejects that, so these getters may return null.
    this.dateField1 = dateField1 != null ? dateField1 : super.getDateField1();
    DateTimeField2 dateField2 = builder.dateField2;
    this.dateField2 = dateField2 != null ? dateField2 : super.getDateField2();
    DateTimeField2 dateField3 = builder.dateField3;
    this.dateField3 = dateField3 != null ? dateField3 : super.getDateField3();
    DateTimeField2 dateField4 = builder.dateField4;
    this.dateField4 = dateField4 != null ? dateField4 : super.getDateField4();
    DateTimeField2 dateField5 = builder.dateField5;
    this.dateField5 = dateField5 != null ? dateField5 : super.getDateField5();
    DateTimeField2 dateField6 = builder.dateField6;
    this.dateField6 = dateField6 != null ? dateField6 : super.getDateField6();
    DateTimeField2 dateField7 = builder.dateField7;
    this.dateField7 = dateField7 != null ? dateField7 : super.getDateField7();
    DateTimeField2 dateField8 = builder.dateField8;
    this.dateField8 = dateField8 != null ? dateField8 : super.getDateField8();
    DateTimeField2 dateField9 = builder.dateField9;
    this.dateField9 = dateField9 != null ? dateField9 : super.getDateField9();
    DateTimeField2 dateField10 = builder.dateField10;
    this.dateField10 = dateField10 != null ? dateField10 : super.getDateField10();
    DateTimeField2 dateField11 = builder.dateField11;
    this.dateField11 = dateField11 != null ? dateField11 : super.getDateField11();
    DateTimeField2 dateField12 = builder.dateField12;
    this.dateField12 = dateField12 != null ? dateField12 : super.getDateField12();
    DateTimeField2 dateField13 = builder.dateField13;
    this.dateField13 = dateField13 != null ? dateField13 : super.getDateField13();
    DateTimeField2 dateField14 = builder.dateField14;
    this.dateField14 = dateField14 != null ? dateField14 : super.getDateField14();
    DateTimeField2 dateField15 = builder.dateField15;
    this.dateField15 = dateField15 != null ? dateField15 : super.getDateField15();
    DateTimeField2 dateField16 = builder.dateField16;
    this.dateField16 = dateField16 != null ? dateField16 : super.getDateField16();
    DateTimeField2 dateField17 = builder.dateField17;
    this.dateField17 = dateField17 != null ? dateField17 : super.getDateField17();
    DateTimeField2 dateField18 = builder.dateField18;
    this.dateField18 = dateField18 != null ? dateField18 : super.getDateField18();
    DateTimeField2 dateField19 = builder.dateField19;
    this.dateField19 = dateField19 != null ? dateField19 : super.getDateField19();
    DateTimeField2 dateField20 = builder.dateField20;
    this.dateField20 = dateField20 != null ? dateField20 : super.getDateField20();
    DateTimeField2 dateField21 = builder.dateField21;
    this.dateField21 = dateField21 != null ? dateField21 : super.getDateField21();
    DateTimeField2 dateField22 = builder.dateField22;
    this.dateField22 = dateField22 != null ? dateField22 : super.getDateField22();
    DateTimeField2 dateField23 = builder.dateField23;
    this.dateField23 = dateField23 != null ? dateField23 : super.getDateField23();
    // Bit set recording which groups of fields are shared unchanged with the source
    int newFlags = 0;
    // Groups are compared by reference identity against the source's getters. A bit is cleared by
    // an equal but distinct instance, or by a source value skipped as unsupported and replaced by
    // a different default instance.
    if (this.source != null) {
      // Example: if date fields 1, 3, 5 and 7 match but configure replaced date field 2, baseFlags
      // is 1 | 0 = 1; if 13, 18 and 19 also match, newFlags ends as 4 | 1 = 5.
      int baseFlags = (this.dateField7 == this.source.getDateField7() && this.dateField5 == this.source.getDateField5()
          && this.dateField3 == this.source.getDateField3() && this.dateField1 == this.source.getDateField1() ? 1 : 0)
          | (this.dateField2 == this.source.getDateField2() ? 2 : 0);
      if (this.dateField19 == this.source.getDateField19() && this.dateField18 == this.source.getDateField18()
          && this.dateField13 == this.source.getDateField13()) {
        // Plain assignment is enough because newFlags is still 0 here; the base bits are merged on
        // the next line.
        newFlags = 4;
      }
      newFlags |= baseFlags;
    }
    this.flags = newFlags;
  }

  /**
   * Subclass hook for filling or overriding builder slots. The builder arrives already holding the
   * source's supported values and is dropped once initDefaults has read it.
   */
  protected abstract void configure(AbstractSettings.Builder var1);

  /**
   * These getters are final, so subclasses cannot change any value after resolution; each returns
   * the field fixed in initDefaults.
   */
  @Override
  public final DurationField getRule12() {
    return this.rule12;
  }

  @Override
  public final DurationField getRule10() {
    return this.rule10;
  }

  @Override
  public final DurationField getRule8() {
    return this.rule8;
  }

  @Override
  public final DurationField getRule7() {
    return this.rule7;
  }

  @Override
  public final DurationField getRule6() {
    return this.rule6;
  }

  @Override
  public final DurationField getRule5() {
    return this.rule5;
  }

  @Override
  public final DurationField getRule4() {
    return this.rule4;
  }

  @Override
  public final DurationField getRule3() {
    return this.rule3;
  }

  @Override
  public final DurationField getRule2() {
    return this.rule2;
  }

  @Override
  public final DurationField getPrimaryRule() {
    return this.primaryRule;
  }

  @Override
  public final DurationField getRule9() {
    return this.rule9;
  }

  @Override
  public final DurationField getRule11() {
    return this.rule11;
  }

  @Override
  public final DateTimeField2 getDateField22() {
    return this.dateField22;
  }

  @Override
  public final DateTimeField2 getDateField23() {
    return this.dateField23;
  }

  @Override
  public final DateTimeField2 getDateField19() {
    return this.dateField19;
  }

  @Override
  public final DateTimeField2 getDateField20() {
    return this.dateField20;
  }

  @Override
  public final DateTimeField2 getDateField21() {
    return this.dateField21;
  }

  @Override
  public final DateTimeField2 getDateField18() {
    return this.dateField18;
  }

  @Override
  public final DateTimeField2 getDateField16() {
    return this.dateField16;
  }

  @Override
  public final DateTimeField2 getDateField17() {
    return this.dateField17;
  }

  @Override
  public final DateTimeField2 getDateField15() {
    return this.dateField15;
  }

  @Override
  public final DateTimeField2 getDateField14() {
    return this.dateField14;
  }

  @Override
  public final DateTimeField2 getDateField13() {
    return this.dateField13;
  }

  @Override
  public final DateTimeField2 getDateField12() {
    return this.dateField12;
  }

  @Override
  public final DateTimeField2 getDateField11() {
    return this.dateField11;
  }

  @Override
  public final DateTimeField2 getDateField10() {
    return this.dateField10;
  }

  @Override
  public final DateTimeField2 getDateField9() {
    return this.dateField9;
  }

  @Override
  public final DateTimeField2 getDateField8() {
    return this.dateField8;
  }

  @Override
  public final DateTimeField2 getDateField7() {
    return this.dateField7;
  }

  @Override
  public final DateTimeField2 getDateField6() {
    return this.dateField6;
  }

  @Override
  public final DateTimeField2 getDateField5() {
    return this.dateField5;
  }

  @Override
  public final DateTimeField2 getDateField4() {
    return this.dateField4;
  }

  @Override
  public final DateTimeField2 getDateField3() {
    return this.dateField3;
  }

  @Override
  public final DateTimeField2 getDateField2() {
    return this.dateField2;
  }

  @Override
  public final DateTimeField2 getDateField1() {
    return this.dateField1;
  }

  /**
   * Unlike the other getters, this one is neither final nor resolved in advance: it asks the
   * source on every call and gives null when there is no source.
   */
  @Override
  public Options getOptions() {
    return this.source != null ? this.source.getOptions() : null;
  }

  protected final AbstractProfile getSource() {
    return this.source;
  }

  protected final Object getOwner() {
    return this.owner;
  }

  /**
   * Both fields are assigned before initDefaults because it reads source; calling it first would
   * make every instance behave as if it had no source.
   */
  protected AbstractSettings(AbstractProfile source, Object owner) {
    this.source = source;
    this.owner = owner;
    this.initDefaults();
  }

  /**
   * Mutable holder passed to configure. All slots start null, and null means fall back to the
   * BaseConfig2 default. The constructor is package-private, so only code in this package can
   * create one.
   */
  public static final class Builder {
    public DurationField primaryRule;
    public DurationField rule2;
    public DurationField rule3;
    public DurationField rule4;
    public DurationField rule5;
    public DurationField rule6;
    public DurationField rule7;
    public DurationField rule8;
    public DurationField rule9;
    public DurationField rule10;
    public DurationField rule11;
    public DurationField rule12;
    public DateTimeField2 dateField1;
    public DateTimeField2 dateField2;
    public DateTimeField2 dateField3;
    public DateTimeField2 dateField4;
    public DateTimeField2 dateField5;
    public DateTimeField2 dateField6;
    public DateTimeField2 dateField7;
    public DateTimeField2 dateField8;
    public DateTimeField2 dateField9;
    public DateTimeField2 dateField10;
    public DateTimeField2 dateField11;
    public DateTimeField2 dateField12;
    public DateTimeField2 dateField13;
    public DateTimeField2 dateField14;
    public DateTimeField2 dateField15;
    public DateTimeField2 dateField16;
    public DateTimeField2 dateField17;
    public DateTimeField2 dateField18;
    public DateTimeField2 dateField19;
    public DateTimeField2 dateField20;
    public DateTimeField2 dateField21;
    public DateTimeField2 dateField22;
    public DateTimeField2 dateField23;

    Builder() {
    }

    /**
     * A value counts as available only when it is non-null and its isSupported returns true. A
     * null value never reaches isSupported, so copyFrom tolerates profiles with missing values.
     */
    private static boolean isAvailable(DurationField $this$isAvailable) {
      return $this$isAvailable != null ? $this$isAvailable.isSupported() : false;
    }

    private static boolean isAvailable(DateTimeField2 $this$isAvailable) {
      return $this$isAvailable != null ? $this$isAvailable.isSupported() : false;
    }

    /**
     * Copies each supported value from p into its slot and leaves the slot untouched otherwise, so
     * an unsupported value never overwrites an earlier setting. p must not be null. A second call
     * with another profile overwrites only the slots that profile supports.
     */
    public void copyFrom(AbstractProfile p) {
      DurationField var2 = p.getPrimaryRule();
      if (isAvailable(var2)) {
        this.primaryRule = var2;
      }

      DurationField var3 = p.getRule2();
      if (isAvailable(var3)) {
        this.rule2 = var3;
      }

      DurationField var4 = p.getRule3();
      if (isAvailable(var4)) {
        this.rule3 = var4;
      }

      DurationField var5 = p.getRule4();
      if (isAvailable(var5)) {
        this.rule4 = var5;
      }

      DurationField var6 = p.getRule5();
      if (isAvailable(var6)) {
        this.rule5 = var6;
      }

      DurationField var7 = p.getRule6();
      if (isAvailable(var7)) {
        this.rule6 = var7;
      }

      DurationField var8 = p.getRule7();
      if (isAvailable(var8)) {
        this.rule7 = var8;
      }

      DurationField var9 = p.getRule8();
      if (isAvailable(var9)) {
        this.rule8 = var9;
      }

      DurationField var10 = p.getRule9();
      if (isAvailable(var10)) {
        this.rule9 = var10;
      }

      DurationField var11 = p.getRule10();
      if (isAvailable(var11)) {
        this.rule10 = var11;
      }

      DurationField var12 = p.getRule11();
      if (isAvailable(var12)) {
        this.rule11 = var12;
      }

      DurationField var13 = p.getRule12();
      if (isAvailable(var13)) {
        this.rule12 = var13;
      }

      DateTimeField2 var14 = p.getDateField1();
      if (isAvailable(var14)) {
        this.dateField1 = var14;
      }

      DateTimeField2 var15 = p.getDateField2();
      if (isAvailable(var15)) {
        this.dateField2 = var15;
      }

      DateTimeField2 var16 = p.getDateField3();
      if (isAvailable(var16)) {
        this.dateField3 = var16;
      }

      DateTimeField2 var17 = p.getDateField4();
      if (isAvailable(var17)) {
        this.dateField4 = var17;
      }

      DateTimeField2 var18 = p.getDateField5();
      if (isAvailable(var18)) {
        this.dateField5 = var18;
      }

      DateTimeField2 var19 = p.getDateField6();
      if (isAvailable(var19)) {
        this.dateField6 = var19;
      }

      DateTimeField2 var20 = p.getDateField7();
      if (isAvailable(var20)) {
        this.dateField7 = var20;
      }

      DateTimeField2 var21 = p.getDateField8();
      if (isAvailable(var21)) {
        this.dateField8 = var21;
      }

      DateTimeField2 var22 = p.getDateField9();
      if (isAvailable(var22)) {
        this.dateField9 = var22;
      }

      DateTimeField2 var23 = p.getDateField10();
      if (isAvailable(var23)) {
        this.dateField10 = var23;
      }

      DateTimeField2 var24 = p.getDateField11();
      if (isAvailable(var24)) {
        this.dateField11 = var24;
      }

      DateTimeField2 var25 = p.getDateField12();
      if (isAvailable(var25)) {
        this.dateField12 = var25;
      }

      DateTimeField2 var26 = p.getDateField13();
      if (isAvailable(var26)) {
        this.dateField13 = var26;
      }

      DateTimeField2 var27 = p.getDateField14();
      if (isAvailable(var27)) {
        this.dateField14 = var27;
      }

      DateTimeField2 var28 = p.getDateField15();
      if (isAvailable(var28)) {
        this.dateField15 = var28;
      }

      DateTimeField2 var29 = p.getDateField16();
      if (isAvailable(var29)) {
        this.dateField16 = var29;
      }

      DateTimeField2 var30 = p.getDateField17();
      if (isAvailable(var30)) {
        this.dateField17 = var30;
      }

      DateTimeField2 var31 = p.getDateField18();
      if (isAvailable(var31)) {
        this.dateField18 = var31;
      }

      DateTimeField2 var32 = p.getDateField19();
      if (isAvailable(var32)) {
        this.dateField19 = var32;
      }

      DateTimeField2 var33 = p.getDateField20();
      if (isAvailable(var33)) {
        this.dateField20 = var33;
      }

      DateTimeField2 var34 = p.getDateField21();
      if (isAvailable(var34)) {
        this.dateField21 = var34;
      }

      DateTimeField2 var35 = p.getDateField22();
      if (isAvailable(var35)) {
        this.dateField22 = var35;
      }

      DateTimeField2 var36 = p.getDateField23();
      if (isAvailable(var36)) {
        this.dateField23 = var36;
      }

    }
  }
}
