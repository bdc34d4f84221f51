/*
 * Date-time field for the week-based year of a chronology; reads are passed to the chronology. set
 * moves an instant into another weekyear and keeps its week of weekyear and its day of week. If
 * the target year has fewer weeks, the week number is clamped to the last week of that year.
 * roundFloor and remainder measure from the start of week 1 of the instant's weekyear.
 */
package com.sellaren.ips.internal.obfuscated;

import org.joda.time.DateTimeFieldType;
import org.joda.time.DurationField;
import org.joda.time.field.FieldUtils;

final class WeekyearField extends BaseField {

	private final AbstractCalendar chronology;

	WeekyearField(AbstractCalendar chronology) {
		super(DateTimeFieldType.weekyear(), chronology.getYearMillis());
		this.chronology = chronology;
	}

	@Override
	public boolean isLenient() {
		return false;
	}

	@Override
	public int get(long instant) {
		return chronology.getWeekyear(instant);
	}

	@Override
	public long add(long instant, int years) {
		// Adding zero returns the instant unchanged and skips the bounds check that set performs.
		if (years == 0) {
			return instant;
		}
		int wyear = get(instant);
		wyear += years;
		return set(instant, wyear);
	}

	@Override
	public long add(long instant, long years) {
		// safeToInt throws ArithmeticException when years does not fit in an int, before any date
		// arithmetic is done.
		return add(instant, FieldUtils.safeToInt(years));
	}

	@Override
	public long set(long instant, int wyear) {
		FieldUtils.verifyValueBounds(this, Math.abs(wyear),
				chronology.getMinimumWeekyear(), chronology.getMaximumWeekyear());
		int thisWyear = get(instant);
		// Already in the target weekyear, so the instant is returned unchanged.
		if (thisWyear == wyear) {
			return instant;
		}

		int wday = chronology.getDayOfWeek(instant);
		int wweek = chronology.getWeeksInYear(thisWyear);
		int twweek = chronology.getWeeksInYear(wyear);
		// The week must exist in both years. For example, an instant in week 53 of a 53-week year
		// moved to a 52-week year is clamped to week 52.
		if (twweek < wweek) {
			wweek = twweek;
		}
		int week = chronology.getWeekOfWeekyear(instant);
		if (week > wweek) {
			week = wweek;
		}
		// 604800000 ms is one week
		instant = chronology.setYear(instant, wyear);
		thisWyear = get(instant);
		if (thisWyear < wyear) {
			instant += 604800000L;
		} else if (thisWyear > wyear) {
			instant -= 604800000L;
		}
		int wweekInstant = chronology.getWeekOfWeekyear(instant);
		// Moves by whole weeks to the saved week number. For example, saved week 10 with the
		// instant now in week 8 adds two weeks.
		instant += (week - wweekInstant) * 604800000L;

		// The day of week is restored last, because the week shifts above keep the day unchanged
		// only when the start of the week does not move.
		instant = chronology.dayOfWeek().set(instant, wday);

		return instant;
	}

	@Override
	public DurationField getDurationField() {
		return chronology.weekyears();
	}

	@Override
	public DurationField getRangeDurationField() {
		return null;
	}

	@Override
	public int getMinimumValue() {
		return chronology.getMinimumWeekyear();
	}

	@Override
	public int getMaximumValue() {
		return chronology.getMaximumWeekyear();
	}

	@Override
	public long roundFloor(long instant) {
		// Floors to the start of the instant's week, then steps back (week - 1) weeks. For
		// example, an instant in week 3 moves back two weeks to the start of week 1.
		long floor = chronology.weekOfWeekyear().roundFloor(instant);
		int wy = chronology.getWeekOfWeekyear(floor);
		if (wy > 1) {
			floor -= (wy - 1) * 604800000L;
		}
		return floor;
	}

	@Override
	public long remainder(long instant) {
		return instant - roundFloor(instant);
	}

	@Override
	public boolean isLeap(long instant) {
		int wyear = chronology.getWeekyear(instant);
		// A weekyear counts as leap when it has more than 52 weeks, meaning it has a 53rd week.
		return (chronology.getWeeksInYear(wyear) > 52);
	}
}
