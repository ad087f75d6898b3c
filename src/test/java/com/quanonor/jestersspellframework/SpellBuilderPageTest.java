/*
 * Drives the spell builder HTML page in a headless HtmlUnit browser. Fields are filled and options
 * picked by element id, and the build button writes JSON into the output element. That JSON is
 * handed to SpellJsonFactory to show the mod accepts what the page produces. Loading a spell file
 * into the page and building again must give back the same JSON, and bad input must show an error
 * and leave the output empty.
 */
package com.quanonor.jestersspellframework;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.google.gson.JsonParser;
import com.quanonor.jestersspellframework.ability.AbilityDefinition;
import com.quanonor.jestersspellframework.ability.SpellJsonFactory;
import com.quanonor.jestersspellframework.ability.effect.ConditionalEffect;
import com.quanonor.jestersspellframework.ability.effect.condition.TargetManaBelowPercentCondition;
import com.quanonor.jestersspellframework.ability.targeter.AreaAroundTargetTargeter;
import com.quanonor.jestersspellframework.ability.targeter.ForwardBoxTargeter;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.htmlunit.WebClient;
import org.htmlunit.html.HtmlInput;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlSelect;
import org.htmlunit.html.HtmlTextArea;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SpellBuilderPageTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets its own browser, closed
     * after it.
     */
    private final WebClient browser = new WebClient();
    private HtmlPage page;

    @BeforeEach
    void open() throws IOException {
        TestGame.start();
        // The page is loaded straight from the classpath under data/jestersspellframework/spells,
        // so no server is involved.
        page = browser.getPage(getClass().getClassLoader().getResource("data/jestersspellframework/spells/spell_builder.html"));
    }

    @AfterEach
    void close() {
        browser.close();
    }

    private void type(String id, String value) {
        ((HtmlInput) page.getElementById(id)).setValue(value);
    }

    private void pick(String id, String option) {
        ((HtmlSelect) page.getElementById(id)).setSelectedAttribute(option, true);
    }

    /**
     * Clicking build fills the output element; its text must parse as a JSON object for the
     * factory to turn into an ability.
     */
    private AbilityDefinition build() throws IOException {
        page.getElementById("buildButton").click();
        return SpellJsonFactory.createAbility(JsonParser.parseString(page.getElementById("output").getTextContent()).getAsJsonObject());
    }

    @Test
    void aSpellFilledInAndBuiltIsAcceptedWithTheValuesEntered() throws IOException {
        type("id", "mana_burn");
        type("display_name", "Mana Burn");
        type("mana_cost", "30");
        type("cooldown_ticks", "60");
        pick("targeterType", "area_around_target");
        type("radius", "3");
        pick("filter", "enemies");
        pick("predicatePicker", "is_player");
        // Each add button appends whatever its picker currently shows, so the picker is set first.
        page.getElementById("addPredicate").click();
        pick("effectPicker", "conditional_effect");
        pick("conditionPicker", "target_mana_below_percent");
        // The conditional effect goes in first and the resource drain second, and the built spell
        // keeps that order.
        page.getElementById("addEffect").click();
        pick("effectPicker", "resource_drain_target");
        page.getElementById("addEffect").click();

        AbilityDefinition spell = build();
        assertEquals(List.of("mana_burn", "Mana Burn", 30, 60),
                List.of(spell.getId(), spell.getDisplayName(), spell.getManaCost(), spell.getCooldownTicks()));
        assertInstanceOf(AreaAroundTargetTargeter.class, spell.getTargeter());
        assertEquals(List.of("ConditionalEffect", "ResourceDrainTargetEffect"),
                Arrays.stream(spell.getEffects()).map(effect -> effect.getClass().getSimpleName()).toList());
        assertInstanceOf(TargetManaBelowPercentCondition.class, ((ConditionalEffect) spell.getEffects()[0]).getConditions()[0]);
        // The download name is the id with .json appended.
        assertEquals("mana_burn.json", page.getElementById("download").getAttribute("download"));
    }

    @Test
    void aLoadedSpellFileFillsTheForm() throws IOException {
        String file = new String(getClass().getClassLoader()
                .getResourceAsStream("data/jestersspellframework/spells/burn_punish.json").readAllBytes());
        ((HtmlTextArea) page.getElementById("loadText")).setText(file);
        page.getElementById("loadButton").click();

        assertInstanceOf(ForwardBoxTargeter.class, build().getTargeter());
        // Compared as parsed JSON trees, so spacing and formatting may differ but every key and
        // value has to come back unchanged.
        assertEquals(JsonParser.parseString(file), JsonParser.parseString(page.getElementById("output").getTextContent()));
    }

    @Test
    void anEmptyIdOrBadEffectsAreReportedAndNothingIsBuilt() throws IOException {
        type("display_name", "Nameless");
        page.getElementById("buildButton").click();
        assertEquals("The spell needs an id.", page.getElementById("error").getTextContent());
        // With no id, the error names the id and no JSON is written.
        assertEquals("", page.getElementById("output").getTextContent());

        type("id", "nameless");
        // With the id filled in, emptying the range field gives the number error instead.
        type("range", "");
        page.getElementById("buildButton").click();
        assertEquals("The spell needs a number for range.", page.getElementById("error").getTextContent());
        assertEquals("", page.getElementById("output").getTextContent());

        type("range", "8");
        ((HtmlTextArea) page.getElementById("effects")).setText("[{type: heal}");
        page.getElementById("buildButton").click();
        // Only the text before the first colon is compared.
        assertEquals("effects is not a valid JSON array", page.getElementById("error").getTextContent().split(":")[0]);
        assertEquals("", page.getElementById("output").getTextContent());
    }
}
