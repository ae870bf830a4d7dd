/*
 * Enum holding one constant whose fixed three-byte payload starts with a SteeringCommandCodes
 * opcode.
 */
package app.ui;

public enum BrakeLiningWearStatus
{
   BRAKE_LINING_WEAR_STATUS(
      new byte[]{SteeringCommandCodes.OpCodes.OP_1, -128, 2});

   public final byte[] payload;

   private BrakeLiningWearStatus(final byte[] payload)
   {
      this.payload = payload;
   }
}
