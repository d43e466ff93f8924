package oblivion.util;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public interface Range extends Cloneable, Domain, Externalizable {
    public void add(double value);
    public double center();
    public boolean contains(double value);
    public double constrain(double value);
    public double length();
    public double ratio(double value);
    public void slide(double delta);
    public void translate(double delta);
    public void zoom(double factor);
    public String minString();
    public String maxString();

    public final class Byte implements Range {
        protected byte min;
        protected byte max;

        public Byte(byte min, byte max) {
            set(min, max);
        }
        public Byte(Byte that) {
            this.min = that.min;
            this.max = that.max;
        }
        public Byte() {
            this((byte) -1, (byte) 1);
        }

        public byte getMin() { return min; }
        public void setMin(byte min) { set(min, max); }

        public byte getMax() { return max; }
        public void setMax(byte max) { set(min, max); }

        public void set(byte min, byte max) {
            this.min = (byte) Math.min(min, max);
            this.max = (byte) Math.max(min, max);
        }

        public boolean contains(Object object) {
            if (object == null) {
                return true;
            }
            if (object instanceof Byte) {
                return this.min <= ((Byte) object).min
                    && ((Byte) object).max <= this.max;
            }
            if (object instanceof java.lang.Byte) {
                return contains(((java.lang.Byte) object).byteValue());
            }
            throw new ClassCastException(object.getClass().getName());
        }

        public Object constrain(Object object) {
            if (object == null) {
                return object;
            }
            if (object instanceof Byte) {
                byte vmin = ((Byte) object).min;
                byte vmax = ((Byte) object).max;
                if (vmax - vmin > this.max - this.min) {
                    vmin = this.min;
                    vmax = this.max;
                } else if (vmin < this.min) {
                    byte tmp = ((byte) (this.min - vmin));
                    vmin = ((byte) (vmin + tmp));
                    vmax = ((byte) (vmax + tmp));
                } else if (vmax > this.max) {
                    byte tmp = ((byte) (vmax - this.max));
                    vmax = ((byte) (vmax - tmp));
                    vmin = ((byte) (vmin - tmp));
                }
                ((Byte) object).min = vmin;
                ((Byte) object).max = vmax;
                return object;
            }
            if (object instanceof java.lang.Byte) {
                byte value = ((java.lang.Byte) object).byteValue();
                value = ((byte) (Math.max(min, Math.min(value, max))));
                return new java.lang.Byte(value);
            }
            throw new ClassCastException(object.getClass().getName());
        }

        public void add(double value) {
            if (value < this.min) {
                this.min = (byte) value;
            }
            if (this.max < value) {
                this.max = (byte) value;
            }
        }
        public double center() {
            return this.min + ((this.max - this.min) / 2.0);
        }
        public boolean contains(double value) {
            return this.min <= value && value <= this.max;
        }
        public double constrain(double value) {
            return value < this.min
                ? this.min : value > this.max
                ? this.max : value;
        }
        public double length() { return this.max - this.min; }
        public double ratio(double value) {
            return this.max > this.min
                ? (this.max - value) / (this.max - this.min) : 0;
        }
        public void slide(double delta) {
            delta *= length();
            this.min += (byte) delta;
            this.max += (byte) delta;
        }
        public void translate(double delta) {
            this.min += (byte) delta;
            this.max += (byte) delta;
        }
        public void zoom(double factor) {
            double delta = (this.max - this.min) / 2.0;
            double center = this.min + delta;
            this.min = (byte) (center - factor * delta);
            this.max = (byte) (center + factor * delta);
        }
        public String minString() { return String.valueOf(this.min); }
        public String maxString() { return String.valueOf(this.max); }

        public Object clone() {
            return new Byte(min, max);
        }

        public boolean equals(Object object) {
            return this == object
                || (object instanceof Byte
                    && (((Byte) object).min == this.min)
                    && (((Byte) object).max == this.max));
        }

        public int hashCode() {
            return this.min ^ this.max;
        }

        public String toString() {
            return "[" + this.min + ',' + this.max + ']';
        }

        public void readExternal(ObjectInput in)
            throws IOException {
            min = in.readByte();
            max = in.readByte();
        }

        public void writeExternal(ObjectOutput out)
            throws IOException {
            out.writeByte(min);
            out.writeByte(max);
        }
    } // class Byte

    public final class Character implements Range {
        protected char min;
        protected char max;

        public Character(char min, char max) {
            set(min, max);
        }
        public Character(Character that) {
            this.min = that.min;
            this.max = that.max;
        }
        public Character() {
            this('\uffff', '\u0001');
        }

        public char getMin() { return min; }
        public void setMin(char min) { set(min, max); }

        public char getMax() { return max; }
        public void setMax(char max) { set(min, max); }

        public void set(char min, char max) {
            this.min = (char) Math.min(min, max);
            this.max = (char) Math.max(min, max);
        }

        public boolean contains(Object object) {
            if (object == null) {
                return true;
            }
            if (object instanceof Character) {
                return this.min <= ((Character) object).min
                    && ((Character) object).max <= this.max;
            }
            if (object instanceof java.lang.Character) {
                return contains(((java.lang.Character) object).charValue());
            }
            throw new ClassCastException(object.getClass().getName());
        }

        public Object constrain(Object object) {
            if (object == null) {
                return object;
            }
            if (object instanceof Character) {
                char vmin = ((Character) object).min;
                char vmax = ((Character) object).max;
                if (vmax - vmin > this.max - this.min) {
                    vmin = this.min;
                    vmax = this.max;
                } else if (vmin < this.min) {
                    char tmp = ((char) (this.min - vmin));
                    vmin = ((char) (vmin + tmp));
                    vmax = ((char) (vmax + tmp));
                } else if (vmax > this.max) {
                    char tmp = ((char) (vmax - this.max));
                    vmax = ((char) (vmax - tmp));
                    vmin = ((char) (vmin - tmp));
                }
                ((Character) object).min = vmin;
                ((Character) object).max = vmax;
                return object;
            }
            if (object instanceof java.lang.Character) {
                char value = ((java.lang.Character) object).charValue();
                value = ((char) (Math.max(min, Math.min(value, max))));
                return new java.lang.Character(value);
            }
            throw new ClassCastException(object.getClass().getName());
        }

        public void add(double value) {
            if (value < this.min) {
                this.min = (char) value;
            }
            if (this.max < value) {
                this.max = (char) value;
            }
        }
        public double center() {
            return this.min + ((this.max - this.min) / 2.0);
        }
        public boolean contains(double value) {
            return this.min <= value && value <= this.max;
        }
        public double constrain(double value) {
            return value < this.min
                ? this.min : value > this.max
                ? this.max : value;
        }
        public double length() { return this.max - this.min; }
        public double ratio(double value) {
            return this.max > this.min
                ? (this.max - value) / (this.max - this.min) : 0;
        }
        public void slide(double delta) {
            delta *= length();
            this.min += (char) delta;
            this.max += (char) delta;
        }
        public void translate(double delta) {
            this.min += (char) delta;
            this.max += (char) delta;
        }
        public void zoom(double factor) {
            double delta = (this.max - this.min) / 2.0;
            double center = this.min + delta;
            this.min = (char) (center - factor * delta);
            this.max = (char) (center + factor * delta);
        }
        public String minString() { return String.valueOf(this.min); }
        public String maxString() { return String.valueOf(this.max); }

        public Object clone() {
            return new Character(min, max);
        }

        public boolean equals(Object object) {
            return this == object
                || (object instanceof Character
                    && (((Character) object).min == this.min)
                    && (((Character) object).max == this.max));
        }

        public int hashCode() {
            return this.min ^ this.max;
        }

        public String toString() {
            return "[" + this.min + ',' + this.max + ']';
        }

        public void readExternal(ObjectInput in)
            throws IOException {
            min = in.readChar();
            max = in.readChar();
        }

        public void writeExternal(ObjectOutput out)
            throws IOException {
            out.writeChar(min);
            out.writeChar(max);
        }
    } // class Character

    public class Double implements Range {
        protected double min;
        protected double max;

        public Double(double min, double max) {
            set(min, max);
        }
        public Double(Double that) {
            this.min = that.min;
            this.max = that.max;
        }
        public Double() {
            this(-1.0, 1.0);
        }

        public final double getMin() { return min; }
        public void setMin(double min) { set(min, max); }

        public final double getMax() { return max; }
        public void setMax(double max) { set(min, max); }

        public void set(double min, double max) {
            this.min = Math.min(min, max);
            this.max = Math.max(min, max);
        }

        public boolean contains(Object object) {
            if (object == null) {
                return true;
            }
            if (object instanceof Double) {
                return this.min <= ((Double) object).min
                    && ((Double) object).max <= this.max;
            }
            if (object instanceof java.lang.Double) {
                return contains(((java.lang.Double) object).doubleValue());
            }
            throw new ClassCastException(object.getClass().getName());
        }

        public Object constrain(Object object) {
            if (object == null) {
                return object;
            }
            if (object instanceof Double) {
                double vmin = ((Double) object).min;
                double vmax = ((Double) object).max;
                if (vmax - vmin > this.max - this.min) {
                    vmin = this.min;
                    vmax = this.max;
                } else if (vmin < this.min) {
                    double tmp = this.min - vmin;
                    vmin += tmp;
                    vmax += tmp;
                } else if (vmax > this.max) {
                    double tmp = vmax - this.max;
                    vmax -= tmp;
                    vmin -= tmp;
                }
                ((Double) object).min = vmin;
                ((Double) object).max = vmax;
                return object;
            }
            if (object instanceof java.lang.Double) {
                double value = ((java.lang.Double) object).doubleValue();
                value = Math.max(min, Math.min(value, max));
                return new java.lang.Double(value);
            }
            throw new ClassCastException(object.getClass().getName());
        }

        public void add(double value) {
            if (value < this.min) {
                this.min = value;
            }
            if (this.max < value) {
                this.max = value;
            }
        }
        public double center() {
            return this.min + ((this.max - this.min) / 2.0);
        }
        public boolean contains(double value) {
            return this.min <= value && value <= this.max;
        }
        public double constrain(double value) {
            return value < this.min
                ? this.min : value > this.max
                ? this.max : value;
        }
        public double length() { return this.max - this.min; }
        public double ratio(double value) {
            return this.max > this.min
                ? (this.max - value) / (this.max - this.min) : 0;
        }
        public void slide(double delta) {
            delta *= length();
            this.min += delta;
            this.max += delta;
        }
        public void translate(double delta) {
            this.min += delta;
            this.max += delta;
        }
        public void zoom(double factor) {
           double delta = (this.max - this.min) / 2.0;
            double center = this.min + delta;
            this.min = center - factor * delta;
            this.max = center + factor * delta;
        }
        public final String minString() { return String.valueOf(this.min); }
        public final String maxString() { return String.valueOf(this.max); }

        public Object clone() {
            return new Double(min, max);
        }

        public boolean equals(Object object) {
            return this == object
                || (object instanceof Double
                    && (((Double) object).min == this.min)
                    && (((Double) object).max == this.max));
        }

        public int hashCode() {
            return (int) (java.lang.Double.doubleToLongBits(this.min)
                ^ java.lang.Double.doubleToLongBits(this.max));
        }

        public String toString() {
            return "[" + this.min + ',' + this.max + ']';
        }

        public void readExternal(ObjectInput in)
            throws IOException {
            min = in.readDouble();
            max = in.readDouble();
        }

        public void writeExternal(ObjectOutput out)
            throws IOException {
            out.writeDouble(min);
            out.writeDouble(max);
        }
    } // class Double

    public final class Float implements Range {
        protected float min;
        protected float max;

        public Float(float min, float max) {
            set(min, max);
        }
        public Float(Float that) {
            this.min = that.min;
            this.max = that.max;
        }
        public Float() {
            this(-1.0f, 1.0f);
        }

        public float getMin() { return min; }
        public void setMin(float min) { set(min, max); }

        public float getMax() { return max; }
        public void setMax(float max) { set(min, max); }

        public void set(float min, float max) {
            this.min = Math.min(min, max);
            this.max = Math.max(min, max);
        }

        public boolean contains(Object object) {
            if (object == null) {
                return true;
            }
            if (object instanceof Float) {
                return this.min <= ((Float) object).min
                && ((Float) object).max <= this.max;
            }
            if (object instanceof java.lang.Float) {
                return contains(((java.lang.Float) object).floatValue());
            }
            throw new ClassCastException(object.getClass().getName());
        }

        public Object constrain(Object object) {
            if (object == null) {
                return object;
            }
            if (object instanceof Float) {
                float vmin = ((Float) object).min;
                float vmax = ((Float) object).max;
                if (vmax - vmin > this.max - this.min) {
                    vmin = this.min;
                    vmax = this.max;
                } else if (vmin < this.min) {
                    float tmp = this.min - vmin;
                    vmin += tmp;
                    vmax += tmp;
                } else if (vmax > this.max) {
                    float tmp = vmax - this.max;
                    vmax -= tmp;
                    vmin -= tmp;
                }
                ((Float) object).min = vmin;
                ((Float) object).max = vmax;
                return object;
            }
            if (object instanceof java.lang.Float) {
                float value = ((java.lang.Float) object).floatValue();
                value = Math.max(min, Math.min(value, max));
                return new java.lang.Float(value);
            }
            throw new ClassCastException(object.getClass().getName());
        }

        public void add(double value) {
            if (value < this.min) {
                this.min = (float) value;
            }
            if (this.max < value) {
                this.max = (float) value;
            }
        }
        public double center() {
            return this.min + ((this.max - this.min) / 2.0);
        }
        public boolean contains(double value) {
            return this.min <= value && value <= this.max;
        }
        public double constrain(double value) {
            return value < this.min
                ? this.min : value > this.max
                ? this.max : value;
        }
        public double length() { return this.max - this.min; }
        public double ratio(double value) {
            return this.max > this.min
                ? (this.max - value) / (this.max - this.min) : 0;
        }
        public void slide(double delta) {
            delta *= length();
            this.min += delta;
            this.max += delta;
        }
        public void translate(double delta) {
            this.min += delta;
            this.max += delta;
        }
        public void zoom(double factor) {
            double delta = (this.max - this.min) / 2.0;
            double center = this.min + delta;
            this.min = (float) (center - factor * delta);
            this.max = (float) (center + factor * delta);
        }
        public String minString() { return String.valueOf(this.min); }
        public String maxString() { return String.valueOf(this.max); }

        public Object clone() {
            return new Float(min, max);
        }

        public boolean equals(Object object) {
            return this == object
                || (object instanceof Float
                    && (((Float) object).min == this.min)
                    && (((Float) object).max == this.max));
        }

        public int hashCode() {
            return java.lang.Float.floatToIntBits(this.min)
                ^ java.lang.Float.floatToIntBits(this.max);
        }

        public String toString() {
            return "[" + this.min + ',' + this.max + ']';
        }

        public void readExternal(ObjectInput in)
            throws IOException {
            min = in.readFloat();
            max = in.readFloat();
        }

        public void writeExternal(ObjectOutput out)
            throws IOException {
            out.writeFloat(min);
            out.writeFloat(max);
        }
    } // class Float

    public final class Integer implements Range {
        protected int min;
        protected int max;

        public Integer(int min, int max) {
            set(min, max);
        }
        public Integer(Integer that) {
            this.min = that.min;
            this.max = that.max;
        }
        public Integer() {
            this(-1, 1);
        }

        public int getMin() { return min; }
        public void setMin(int min) { set(min, max); }

        public int getMax() { return max; }
        public void setMax(int max) { set(min, max); }

        public void set(int min, int max) {
            this.min = Math.min(min, max);
            this.max = Math.max(min, max);
        }

        public boolean contains(Object object) {
            if (object == null) {
                return true;
            }
            if (object instanceof Integer) {
                return this.min <= ((Integer) object).min
                    && ((Integer) object).max <= this.max;
            }
            if (object instanceof java.lang.Integer) {
                return contains(((java.lang.Integer) object).intValue());
            }
            throw new ClassCastException(object.getClass().getName());
        }

        public Object constrain(Object object) {
            if (object == null) {
                return object;
            }
            if (object instanceof Integer) {
                int vmin = ((Integer) object).min;
                int vmax = ((Integer) object).max;
                if (vmax - vmin > this.max - this.min) {
                    vmin = this.min;
                    vmax = this.max;
                } else if (vmin < this.min) {
                    int tmp = this.min - vmin;
                    vmin += tmp;
                    vmax += tmp;
                } else if (vmax > this.max) {
                    int tmp = vmax - this.max;
                    vmax -= tmp;
                    vmin -= tmp;
                }
                ((Integer) object).min = vmin;
                ((Integer) object).max = vmax;
                return object;
            }
            if (object instanceof java.lang.Integer) {
                int value = ((java.lang.Integer) object).intValue();
                value = Math.max(min, Math.min(value, max));
                return Utilities.createInteger(value);
            }
            throw new ClassCastException(object.getClass().getName());
        }

        public void add(double value) {
            if (value < this.min) {
                this.min = (int) value;
            }
            if (this.max < value) {
                this.max = (int) value;
            }
        }
        public double center() {
            return this.min + ((this.max - this.min) / 2.0);
        }
        public boolean contains(double value) {
            return this.min <= value && value <= this.max;
        }
        public double constrain(double value) {
            return value < this.min
                ? this.min : value > this.max
                ? this.max : value;
        }
        public double length() { return this.max - this.min; }
        public double ratio(double value) {
            return this.max > this.min
                ? (this.max - value) / (this.max - this.min) : 0;
        }
        public void slide(double delta) {
            delta *= length();
            this.min += (int) delta;
            this.max += (int) delta;
        }
        public void translate(double delta) {
            this.min += (int) delta;
            this.max += (int) delta;
        }
        public void zoom(double factor) {
            double delta = (this.max - this.min) / 2.0;
            double center = this.min + delta;
            this.min = (int) (center - factor * delta);
            this.max = (int) (center + factor * delta);
        }
        public String minString() { return String.valueOf(this.min); }
        public String maxString() { return String.valueOf(this.max); }

        public Object clone() {
            return new Integer(min, max);
        }

        public boolean equals(Object object) {
            return this == object
                || (object instanceof Integer
                    && (((Integer) object).min == this.min)
                    && (((Integer) object).max == this.max));
        }

        public int hashCode() {
            return this.min ^ this.max;
        }

        public String toString() {
            return "[" + this.min + ',' + this.max + ']';
        }

        public void readExternal(ObjectInput in)
            throws IOException {
            min = in.readInt();
            max = in.readInt();
        }

        public void writeExternal(ObjectOutput out)
            throws IOException {
            out.writeInt(min);
            out.writeInt(max);
        }
    } // class Integer

    public final class Long implements Range {
        protected long min;
        protected long max;

        public Long(long min, long max) {
            set(min, max);
        }
        public Long(Long that) {
            this.min = that.min;
            this.max = that.max;
        }
        public Long() {
            this(-1L, 1L);
        }

        public long getMin() { return min; }
        public void setMin(long min) { set(min, max); }

        public long getMax() { return max; }
        public void setMax(long max) { set(min, max); }

        public void set(long min, long max) {
            this.min = Math.min(min, max);
            this.max = Math.max(min, max);
        }

        public boolean contains(Object object) {
            if (object == null) {
                return true;
            }
            if (object instanceof Long) {
                return this.min <= ((Long) object).min
                && ((Long) object).max <= this.max;
            }
            if (object instanceof java.lang.Long) {
                return contains(((java.lang.Long) object).longValue());
            }
            throw new ClassCastException(object.getClass().getName());
        }

        public Object constrain(Object object) {
            if (object == null) {
                return object;
            }
            if (object instanceof Long) {
                long vmin = ((Long) object).min;
                long vmax = ((Long) object).max;
                if (vmax - vmin > this.max - this.min) {
                    vmin = this.min;
                    vmax = this.max;
                } else if (vmin < this.min) {
                    long tmp = this.min - vmin;
                    vmin += tmp;
                    vmax += tmp;
                } else if (vmax > this.max) {
                    long tmp = vmax - this.max;
                    vmax -= tmp;
                    vmin -= tmp;
                }
                ((Long) object).min = vmin;
                ((Long) object).max = vmax;
                return object;
            }
            if (object instanceof java.lang.Long) {
                long value = ((java.lang.Long) object).longValue();
                value = Math.max(min, Math.min(value, max));
                return new java.lang.Long(value);
            }
            throw new ClassCastException(object.getClass().getName());
        }

        public void add(double value) {
            if (value < this.min) {
                this.min = (long) value;
            }
            if (this.max < value) {
                this.max = (long) value;
            }
        }
        public double center() {
            return this.min + ((this.max - this.min) / 2.0);
        }
        public boolean contains(double value) {
            return this.min <= value && value <= this.max;
        }
        public double constrain(double value) {
            return value < this.min
                ? this.min : value > this.max
                ? this.max : value;
        }
        public double length() { return this.max - this.min; }
        public double ratio(double value) {
            return this.max > this.min
                ? (this.max - value) / (this.max - this.min) : 0;
        }
        public void slide(double delta) {
            delta *= length();
            this.min += (long) delta;
            this.max += (long) delta;
        }
        public void translate(double delta) {
            this.min += (long) delta;
            this.max += (long) delta;
        }
        public void zoom(double factor) {
            double delta = (this.max - this.min) / 2.0;
            double center = this.min + delta;
            this.min = (long) (center - factor * delta);
            this.max = (long) (center + factor * delta);
        }
        public String minString() { return String.valueOf(this.min); }
        public String maxString() { return String.valueOf(this.max); }

        public Object clone() {
            return new Long(min, max);
        }

        public boolean equals(Object object) {
            return this == object
                || (object instanceof Long
                    && (((Long) object).min == this.min)
                    && (((Long) object).max == this.max));
        }

        public int hashCode() {
            return (int) (this.min ^ this.max);
        }

        public String toString() {
            return "[" + this.min + ',' + this.max + ']';
        }

        public void readExternal(ObjectInput in)
            throws IOException {
            min = in.readLong();
            max = in.readLong();
        }

        public void writeExternal(ObjectOutput out)
            throws IOException {
            out.writeLong(min);
            out.writeLong(max);
        }
    } // class Long

    public final class Short implements Range {
        protected short min;
        protected short max;

        public Short(short min, short max) {
            set(min, max);
        }
        public Short(Short that) {
            this.min = that.min;
            this.max = that.max;
        }
        public Short() {
            this((short) -1, (short) 1);
        }

        public short getMin() { return min; }
        public void setMin(short min) { set(min, max); }

        public short getMax() { return max; }
        public void setMax(short max) { set(min, max); }

        public void set(short min, short max) {
            this.min = (short) Math.min(min, max);
            this.max = (short) Math.max(min, max);
        }

        public boolean contains(Object object) {
            if (object == null) {
                return true;
            }
            if (object instanceof Short) {
                return this.min <= ((Short) object).min
                && ((Short) object).max <= this.max;
            }
            if (object instanceof java.lang.Short) {
                return contains(((java.lang.Short) object).shortValue());
            }
            throw new ClassCastException(object.getClass().getName());
        }

        public Object constrain(Object object) {
            if (object == null) {
                return object;
            }
            if (object instanceof Short) {
                short vmin = ((Short) object).min;
                short vmax = ((Short) object).max;
                if (vmax - vmin > this.max - this.min) {
                    vmin = this.min;
                    vmax = this.max;
                } else if (vmin < this.min) {
                    short tmp = ((short) (this.min - vmin));
                    vmin = ((short) (vmin + tmp));
                    vmax = ((short) (vmax + tmp));
                } else if (vmax > this.max) {
                    short tmp = ((short) (vmax - this.max));
                    vmax = ((short) (vmax - tmp));
                    vmin = ((short) (vmin - tmp));
                }
                ((Short) object).min = vmin;
                ((Short) object).max = vmax;
                return object;
            }
            if (object instanceof java.lang.Short) {
                short value = ((java.lang.Short) object).shortValue();
                value = ((short) (Math.max(min, Math.min(value, max))));
                return new java.lang.Short(value);
            }
            throw new ClassCastException(object.getClass().getName());
        }

        public void add(double value) {
            if (value < this.min) {
                this.min = (short) value;
            }
            if (this.max < value) {
                this.max = (short) value;
            }
        }
        public double center() {
            return this.min + ((this.max - this.min) / 2.0);
        }
        public boolean contains(double value) {
            return this.min <= value && value <= this.max;
        }
        public double constrain(double value) {
            return value < this.min
                ? this.min : value > this.max
                ? this.max : value;
        }
        public double length() { return this.max - this.min; }
        public double ratio(double value) {
            return this.max > this.min
                ? (this.max - value) / (this.max - this.min) : 0;
        }
        public void slide(double delta) {
            delta *= length();
            this.min += (short) delta;
            this.max += (short) delta;
        }
        public void translate(double delta) {
            this.min += (short) delta;
            this.max += (short) delta;
        }
        public void zoom(double factor) {
            double delta = (this.max - this.min) / 2.0;
            double center = this.min + delta;
            this.min = (short) (center - factor * delta);
            this.max = (short) (center + factor * delta);
        }
        public String minString() { return String.valueOf(this.min); }
        public String maxString() { return String.valueOf(this.max); }

        public Object clone() {
            return new Short(min, max);
        }

        public boolean equals(Object object) {
            return this == object
                || (object instanceof Short
                    && (((Short) object).min == this.min)
                    && (((Short) object).max == this.max));
        }

        public int hashCode() {
            return this.min ^ this.max;
        }

        public String toString() {
            return "[" + this.min + ',' + this.max + ']';
        }

        public void readExternal(ObjectInput in)
            throws IOException {
            min = in.readShort();
            max = in.readShort();
        }

        public void writeExternal(ObjectOutput out)
            throws IOException {
            out.writeShort(min);
            out.writeShort(max);
        }
    } // class Short
} // interface Range
