// Stand-in for Minecraft's LivingEntity: health, with Forge's hurt and heal events around damage and healing, and invulnerability frames.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
    private float health = m_21233_();
    private int invulnerableTime;

    protected LivingEntity(Level level, UUID uuid, String name) {
        super(level, uuid, name);
    }

    public float m_21223_() {
        return health;
    }

    public float m_21233_() {
        // Fixed at 20 for every living entity here; in Minecraft it comes from the max-health
        // attribute.
        return 20.0F;
    }

    public boolean m_21224_() {
        return health <= 0.0F;
    }

    @Override
    public boolean m_6084_() {
        return !m_21224_();
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Invulnerability frames: for 10 ticks after a hurt, another is refused before LivingHurtEvent.
        if (m_21224_() || invulnerableTime > 0) return false;
        invulnerableTime = 10;
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        setHealth(health - event.getAmount());
        return true;
    }

    public void m_5634_(float amount) {
        LivingHealEvent event = new LivingHealEvent(this, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        // A zero or negative amount from the event still changes health here; Minecraft stops
        // healing when the amount is not positive.
        if (health > 0.0F) setHealth(health + event.getAmount());
    }

    @Override
    public void m_6074_() {
        // Sets health straight to zero, skipping LivingHurtEvent and invulnerability, whereas
        // Minecraft's kill deals out-of-world damage through hurt.
        setHealth(0.0F);
    }

    public void tickInvulnerability() {
        if (invulnerableTime > 0) invulnerableTime--;
    }

    public void setHealth(float health) {
        float clamped = Math.max(0.0F, Math.min(m_21233_(), health));
        if (clamped == this.health) return;
        this.health = clamped;
        onHealthChanged();
    }

    protected void onHealthChanged() {
    }
}
