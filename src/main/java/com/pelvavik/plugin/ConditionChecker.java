package com.pelvavik.plugin;

import java.lang.reflect.InvocationTargetException;

public class ConditionChecker {
   public final Invoker invoker;

   public ConditionChecker(Invoker invoker) {
      this.invoker = invoker;
   }

   public final boolean checkCondition(boolean flag, Object... args) {
        if (flag) {
            return true;
        } else {
            try {
                AdSlotConfig slotConfig = (AdSlotConfig) args[1];
                if (slotConfig != null) {
                    AdPolicy policy = slotConfig.policy;

                    boolean bPolicyExists = (policy != null && (policy.flagA || policy.flagB || policy.flagC));

                    if (!slotConfig.isLocked() && bPolicyExists) {
                        return true;
                    }

                    if (slotConfig.isLocked() && slotConfig.lockedFlag) {
                        return true;
                    }
                }
            } catch (Exception ex) {
            }
            return false;
        }
   }

   public interface Invoker {
      boolean invoke(int category, int type, Object... args) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException;
   }
}
