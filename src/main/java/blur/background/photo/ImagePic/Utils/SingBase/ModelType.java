/*
 * Lists 128 enum constants and sends them through an Android Parcel by ordinal. writeToParcel
 * writes the constant's ordinal as an int; CREATOR's fromParcel reads that int back and indexes
 * values() with it. Because the ordinal is the only data written, inserting, removing or
 * reordering constants changes which constant a given int decodes to, so the writer and the reader
 * must use the same constant order.
 */
package blur.background.photo.ImagePic.Utils.SingBase;

import android.os.Parcel;
import android.os.Parcelable;

public enum ModelType implements Parcelable {
    /**
     * Ordinals run from 0 for Kind001 to 127 for Kind128.
     */
    Kind001,
    Kind002,
    Kind003,
    Kind004,
    Kind005,
    Kind006,
    Kind007,
    Kind008,
    Kind009,
    Kind010,
    Kind011,
    Kind012,
    Kind013,
    Kind014,
    Kind015,
    Kind016,
    Kind017,
    Kind018,
    Kind019,
    Kind020,
    Kind021,
    Kind022,
    Kind023,
    Kind024,
    Kind025,
    Kind026,
    Kind027,
    Kind028,
    Kind029,
    Kind030,
    Kind031,
    Kind032,
    Kind033,
    Kind034,
    Kind035,
    Kind036,
    Kind037,
    Kind038,
    Kind039,
    Kind040,
    Kind041,
    Kind042,
    Kind043,
    Kind044,
    Kind045,
    Kind046,
    Kind047,
    Kind048,
    Kind049,
    Kind050,
    Kind051,
    Kind052,
    Kind053,
    Kind054,
    Kind055,
    Kind056,
    Kind057,
    Kind058,
    Kind059,
    Kind060,
    Kind061,
    Kind062,
    Kind063,
    Kind064,
    Kind065,
    Kind066,
    Kind067,
    Kind068,
    Kind069,
    Kind070,
    Kind071,
    Kind072,
    Kind073,
    Kind074,
    Kind075,
    Kind076,
    Kind077,
    Kind078,
    Kind079,
    Kind080,
    Kind081,
    Kind082,
    Kind083,
    Kind084,
    Kind085,
    Kind086,
    Kind087,
    Kind088,
    Kind089,
    Kind090,
    Kind091,
    Kind092,
    Kind093,
    Kind094,
    Kind095,
    Kind096,
    Kind097,
    Kind098,
    Kind099,
    Kind100,
    Kind101,
    Kind102,
    Kind103,
    Kind104,
    Kind105,
    Kind106,
    Kind107,
    Kind108,
    Kind109,
    Kind110,
    Kind111,
    Kind112,
    Kind113,
    Kind114,
    Kind115,
    Kind116,
    Kind117,
    Kind118,
    Kind119,
    Kind120,
    Kind121,
    Kind122,
    Kind123,
    Kind124,
    Kind125,
    Kind126,
    Kind127,
    Kind128;
    
    /**
     * createFromParcel goes through fromParcel and newArray through arrayOf.
     */
    public static final Creator<ModelType> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return fromParcel(source);
        }

        @Override
        public Object[] newArray(int size) {
            return arrayOf(size);
        }

        public ModelType[] arrayOf(int argCount) {
            return new ModelType[argCount];
        }

        public ModelType fromParcel(Parcel source) {
            // An int of 5 gives values()[5], which is Kind006; any int below 0 or above 127 throws
            // ArrayIndexOutOfBoundsException.
            return ModelType.values()[source.readInt()];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Kind128 writes 127, and Kind001 writes 0.
        dest.writeInt(ordinal());
    }
}
