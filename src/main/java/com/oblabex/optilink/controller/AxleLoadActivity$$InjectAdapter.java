package com.oblabex.optilink.controller;

import com.oblabex.optilink.contract.AxleLoadModel;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import app.ui.BlockMixer;

/**
 * Binding that creates {@link AxleLoadActivity} and injects its {@link AxleLoadActivity#axleLoadModel axleLoadModel} field and the members of {@link BaseActivity}.
 */
public final class AxleLoadActivity$$InjectAdapter extends Binding<AxleLoadActivity> {
  private static long decodeKey = -2737741014754250847L;
  private Binding<AxleLoadModel> axleLoadModel;
  private Binding<BaseActivity> baseActivity;

  public AxleLoadActivity$$InjectAdapter() {
    super(decodeString(new char[]{}, 0, new char[]{}, '\u0000', new char[]{}).intern(),
        decodeString(new char[]{}, 0, new char[]{}, '\ufde0', new char[]{}).intern(), false, AxleLoadActivity.class);
  }

  @Override
  public final void attach(Linker linker) {
    axleLoadModel = (Binding<AxleLoadModel>) linker.requestBinding(decodeString(new char[]{}, -1533988166, new char[]{}, '\uccc0', new char[]{}).intern(), AxleLoadActivity.class, getClass().getClassLoader());
    baseActivity = (Binding<BaseActivity>) linker.requestBinding(decodeString(new char[]{}, 0, new char[]{}, '\u0000', new char[]{}).intern(), AxleLoadActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(axleLoadModel);
    injectMembersBindings.add(baseActivity);
  }

  @Override
  public final AxleLoadActivity get() {
    return createActivity();
  }

  @Override
  public final void injectMembers(AxleLoadActivity object) {
    injectActivityMembers(object);
  }

  private static String decodeString(char[] str1, int off1, char[] att1, char key, char[] att2) {
    char[] state = (char[]) att1.clone();
    char[] block = (char[]) str1.clone();
    state[0] ^= key;
    block[2] += (char) off1;

    char[] arr1 = new char[att2.length];
    int idx = 0;
    while (idx < arr1.length) {
      BlockMixer.mix(state, block, idx);
      arr1[idx] = ((char) (att2[idx] ^ state[(idx + 3) % 4] ^ decodeKey));
      idx += 1;
    }
    return new String(arr1);
  }

  public final AxleLoadActivity createActivity() {
    AxleLoadActivity result = new AxleLoadActivity();
    injectActivityMembers(result);
    return result;
  }

  public final void injectActivityMembers(AxleLoadActivity activity) {
    activity.axleLoadModel = axleLoadModel.get();
    baseActivity.injectMembers(activity);
  }
}
